package b0;

import android.content.Context;

/** Reads colour resources of a context. */
public final class ContextColorHelper {

    /** The lock colour lookups are taken under. */
    public static final Object lock = new Object();

    private ContextColorHelper() {
    }

    public static final class ColorResolver {

        private ColorResolver() {
        }

        public static int getColor(Context context, int colorRes) {
            return context.getColor(colorRes);
        }
    }
}
