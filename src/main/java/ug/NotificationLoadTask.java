package ug;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;
import app.notification.NotificationFragment;

/** Once the connection is back, the message centre loads its open folder again. */
public final class NotificationLoadTask implements NoConnectionDialogFragment.RetryListener {
    public final ActionEvent event;
    public final NotificationFragment fragment;

    public NotificationLoadTask(ActionEvent event, NotificationFragment fragment) {
        this.event = event;
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadNotifications(fragment.getSelectedNotificationType());
    }
}
