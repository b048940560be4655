/*
 * Shows a snackbar with an action button by handing every call on to
 * AppSnackbar.AlertDialogShower.show. The Companion methods take the full argument list plus a
 * bitmask of defaulted parameters, and the static show fills in the last three itself.
 */
package util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import app.util.AppSnackbar;

/** The snackbar helper as the Kotlin callers knew it; AppSnackbar shows the snackbar. */
public final class SnackbarHelper {
    /**
     * Both names refer to one Companion object, which the static show passes on as the receiver.
     */
    public static final Companion companion = new Companion();
    public static final Companion COMPANION = companion;

    private SnackbarHelper() {
    }

    /** A snackbar with an action button. */
    public static AppSnackbar show(Object container, String message, int duration, String actionText, View.OnClickListener actionClickListener) {
        // 224 is 32 + 64 + 128, bits 5, 6 and 7. Under the bridge's rule, counting container as
        // bit 0, those bits are callback, anchor view and max lines, so the null, null and 0
        // passed here give way to their defaults.
        return AppSnackbar.AlertDialogShower.show(companion, container, message, duration, actionText, actionClickListener, null, null, 0, 224);
    }

    public static final class Companion {
        /** Kotlin default-arguments bridge: bit i set means parameter i takes its default. */
        public static AppSnackbar show(Object receiver, Object container, String message, int duration, String actionText,
                                         View.OnClickListener actionClickListener, Snackbar.Callback callback,
                                         View anchorView, int maxLines, int mask) {
            return AppSnackbar.AlertDialogShower.show(receiver, container, message, duration, actionText, actionClickListener,
                    callback, anchorView, maxLines, mask);
        }

        /** Same as show. */
        public static AppSnackbar show$default(Object receiver, Object container, String message, int duration, String actionText,
                                                 View.OnClickListener actionClickListener, Snackbar.Callback callback,
                                                 View anchorView, int maxLines, int mask) {
            // Passes the mask on unchanged, so defaulting follows the same bit rule as show.
            return show(receiver, container, message, duration, actionText, actionClickListener, callback, anchorView, maxLines, mask);
        }
    }
}
