package app.compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Loads drawables by resource id.
 */
public final class DrawableLoader {

    private DrawableLoader() {
    }

    public static final class Impl {

        private Impl() {
        }

        /** The drawable resource, themed by the context. */
        public static Drawable getDrawable(Context context, int resId) {
            return context.getDrawable(resId);
        }
    }
}
