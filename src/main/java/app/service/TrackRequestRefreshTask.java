/*
 * Retry callback for the no-connection dialog of the tracked-request list. It hands the failed
 * event's tag to refreshIfTracking, which reloads the list only for the tracking tag and a
 * logged-in user, so other tags do nothing.
 */
package app.service;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class TrackRequestRefreshTask implements NoConnectionDialogFragment.RetryListener {
    public final TrackServiceRequestFragment owner;
    public final ActionEvent data;

    public TrackRequestRefreshTask(TrackServiceRequestFragment trackServiceRequestFragment, ActionEvent actionEvent) {
        this.owner = trackServiceRequestFragment;
        this.data = actionEvent;
    }

    @Override // app.dialogs.NoConnectionDialogFragment.RetryListener
    public void onRetry() {
        TrackServiceRequestFragment owner = this.owner;
        String tag = this.data.tag;
        owner.refreshIfTracking(tag);
    }
}
