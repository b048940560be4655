/*
 * Looks up colour and drawable resources of a context. Every getColor and getDrawable, on the
 * outer class or on a nested holder, passes the id straight to the matching Context method. So any
 * of them gives the same result for the same context and id. The class keeps no state of its own.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Colour and drawable resources of a context. */
public final class ColorResources {

    /**
     * The constructor is private, so INSTANCE, and Companion with it, is the only ColorResources
     * there can be.
     */
    public static final ColorResources INSTANCE = new ColorResources();
    public static final ColorResources Companion = INSTANCE;
    public static final Object lock = new Object();
    public static final Drawables drawables = new Drawables();

    private ColorResources() {
    }

    /**
     * Context.getColor resolves the colour with the context's theme; an unknown id throws
     * Resources.NotFoundException.
     */
    public static int getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }

    /**
     * Context.getDrawable applies the context's theme to themed attributes; an unknown id throws
     * Resources.NotFoundException.
     */
    public static Drawable getDrawable(Context context, int drawableRes) {
        return context.getDrawable(drawableRes);
    }

    public static final class Compat {
        public static int getColor(Context context, int colorRes) {
            return context.getColor(colorRes);
        }
    }

    public static final class Impl {
        public static int getColor(Context context, int colorRes) {
            return context.getColor(colorRes);
        }
    }

    public static final class ContextColorHelper {
        public static int getColor(Context context, int colorRes) {
            return context.getColor(colorRes);
        }
    }

    public static final class Drawables {
        public static Drawable getDrawable(Context context, int drawableRes) {
            return context.getDrawable(drawableRes);
        }
    }

    public static final class DrawableApi {
        public static Drawable getDrawable(Context context, int drawableRes) {
            return context.getDrawable(drawableRes);
        }
    }

    public static final class DrawableLoader {
        public static Drawable getDrawable(Context context, int drawableRes) {
            return context.getDrawable(drawableRes);
        }
    }
}
