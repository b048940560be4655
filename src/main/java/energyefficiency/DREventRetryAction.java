package energyefficiency;

import app.dialogs.NoConnectionDialogFragment;
import app.efficiency.DREventListFragment;
import app.events.ActionEvent;

/**
 * Retry of the no-connection dialog on the demand-response events screen: sends the failed
 * request again.
 */
public final class DREventRetryAction implements NoConnectionDialogFragment.RetryListener {
    public final DREventListFragment fragment;
    public final ActionEvent event;

    public DREventRetryAction(DREventListFragment fragment, ActionEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onRetry() {
        fragment.retryRequest(event.action);
    }
}
