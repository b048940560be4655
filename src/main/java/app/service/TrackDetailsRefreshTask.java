/*
 * Retry callback for the details screen's no-connection dialog. On retry it sends the details
 * request again only when the failed event's tag is SERVICE_TRACKING_DETAILS_TAG, the tag that
 * requestTrackDetails uses. Any other tag is ignored.
 */
package app.service;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;
import app.util.Preconditions;

public final class TrackDetailsRefreshTask implements NoConnectionDialogFragment.RetryListener {
    public final TrackDetailFragment owner;
    public final ActionEvent data;

    public TrackDetailsRefreshTask(TrackDetailFragment trackDetailFragment, ActionEvent actionEvent) {
        this.owner = trackDetailFragment;
        this.data = actionEvent;
    }

    @Override // app.dialogs.NoConnectionDialogFragment.RetryListener
    public void onRetry() {
        TrackDetailFragment owner = this.owner;
        String tag = this.data.tag;
        if (Preconditions.areEqual(tag, "SERVICE_TRACKING_DETAILS_TAG")) {
            owner.requestTrackDetails();
        }
    }
}
