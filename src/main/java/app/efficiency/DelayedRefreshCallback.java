/*
 * Retry hook for the no-connection dialog: on retry it passes the failed event's action tag to
 * DREventListFragment.retryRequest.
 */
package app.efficiency;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class DelayedRefreshCallback implements NoConnectionDialogFragment.RetryListener {
    public final DREventListFragment owner;
    public final ActionEvent request;

    public DelayedRefreshCallback(DREventListFragment owner, ActionEvent request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onRetry() {
        owner.retryRequest(request.action);
    }
}
