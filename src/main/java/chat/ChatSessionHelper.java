/*
 * Keeps one blocking progress dialog for an activity in three static fields and offers small
 * activity helpers. showLoader builds the dialog and stores it in all three fields; dismissDialogs
 * closes whatever those fields hold and clears them, so the next showLoader builds a new one. The
 * other entry points either forward to these two or hide the keyboard and look up views.
 */
package chat;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

/**
 * Holds the progress dialog shown while a request runs (under the three names the screens use)
 * and small activity helpers around it.
 */
public final class ChatSessionHelper {

    /**
     * After showLoader these three fields point to the same dialog; they are static, so the dialog
     * is shared by every screen that uses this helper.
     */
    public static Dialog currentDialog;
    public static Dialog dialog;
    public static Dialog loadingDialog;

    private ChatSessionHelper() {
    }

    /** Shows the progress dialog over the activity (once). */
    public static void showLoader(Activity activity) {
        // Returns early while a dialog is already showing, so repeated calls never stack dialogs;
        // a finishing activity can no longer show a window.
        if (activity.isFinishing() || (currentDialog != null && currentDialog.isShowing())) {
            return;
        }
        Dialog progress = new Dialog(activity);
        progress.setContentView(new ProgressBar(activity));
        // Not cancelable, so Back cannot close it; only dismissDialogs does.
        progress.setCancelable(false);
        if (progress.getWindow() != null) {
            // A transparent window background leaves just the spinner visible over the screen.
            progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progress.show();
        currentDialog = progress;
        dialog = progress;
        loadingDialog = progress;
    }

    /**
     * Only shows the progress dialog.
     */
    public static void clearSession(Activity activity) {
        showLoader(activity);
    }

    public static void getActivity(Activity activity) {
        showLoader(activity);
    }

    public static void begin(Activity activity) {
        showLoader(activity);
    }

    /** Dismisses the progress dialog, whatever name it was kept under. */
    public static void dismissDialogs(Activity activity) {
        // Each field is checked on its own, so a dialog stored under any of the names is
        // dismissed; the same dialog held by all three is dismissed once, since isShowing is false
        // afterwards.
        for (Dialog shown : new Dialog[]{currentDialog, dialog, loadingDialog}) {
            // A dismiss that throws for one dialog is swallowed, so the remaining fields are still
            // handled and cleared.
            try {
                if (shown != null && shown.isShowing()) {
                    shown.dismiss();
                }
            } catch (RuntimeException e) {
                // the window is already gone
            }
        }
        currentDialog = null;
        dialog = null;
        loadingDialog = null;
    }

    public static void closeChat(Activity activity) {
        dismissDialogs(activity);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the window's decor view supplies the token, so the keyboard can
        // still be hidden.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public static View findViewById(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * Performs the same lookup as findViewById.
     */
    public static View findChildViewById(View view, int id) {
        return view.findViewById(id);
    }
}
