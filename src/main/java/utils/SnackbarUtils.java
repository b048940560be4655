package utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Short messages at the bottom of a screen.
 */
public final class SnackbarUtils {
    public static final Companion Companion = new Companion();

    private SnackbarUtils() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** Shows text in a snackbar over view for the given Snackbar duration. */
        public void show(View view, String text, int duration) {
            Snackbar.make(view, text, duration).show();
        }

        /**
         * The Kotlin default-argument form: the action text, listener and colours are not used;
         * a defaulted duration (mask bit 2) is Snackbar.LENGTH_SHORT.
         */
        public static void show$default(Companion companion, View view, String text, int duration, Object actionText,
                                        Object action, Object textColor, Object actionColor, int maxLines, int mask) {
            companion.show(view, text, (mask & 4) != 0 ? Snackbar.LENGTH_SHORT : duration);
        }
    }
}
