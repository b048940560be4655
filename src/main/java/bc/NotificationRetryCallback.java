/*
 * A snackbar action that reloads the message centre's notifications for the folder the fragment
 * has selected.
 */
package bc;

import android.app.Activity;
import android.view.View;

import app.notification.NotificationFragment;

/** The retry action of the message centre's connection-error snackbar: loads the folder again. */
public final class NotificationRetryCallback implements View.OnClickListener {
    public final String tag;
    public final NotificationFragment fragment;
    public final Activity activity;
    public final int kind;

    public NotificationRetryCallback(String tag, NotificationFragment fragment, Activity activity, int kind) {
        this.tag = tag;
        this.fragment = fragment;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The folder is read from the fragment at click time, not when the listener was built, so
        // the retry follows the current selection.
        fragment.loadNotifications(fragment.getSelectedNotificationType());
    }
}
