/*
 * Retry callback for the no-connection dialog. It keeps the fragment and the ActionEvent that
 * failed, and on retry passes that event's tag back to the fragment's handleTagEvent, so the same
 * tagged action runs again.
 */
package app.service;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class ServiceSearchTask implements NoConnectionDialogFragment.RetryListener {
    public final SavedServiceRequestFragment owner;
    public final ActionEvent request;

    public ServiceSearchTask(SavedServiceRequestFragment savedServiceRequestFragment, ActionEvent actionEvent) {
        this.owner = savedServiceRequestFragment;
        this.request = actionEvent;
    }

    @Override // app.dialogs.NoConnectionDialogFragment.RetryListener
    public void onRetry() {
        SavedServiceRequestFragment owner = this.owner;
        String tag = this.request.tag;
        owner.handleTagEvent(tag);
    }
}
