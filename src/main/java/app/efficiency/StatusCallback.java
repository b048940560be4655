/*
 * Retry hook for a no-connection dialog raised by EfficiencyDetailFragment; a retry passes the
 * failed request's action name, whatever it is, to the fragment's handleEvent.
 */
package app.efficiency;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class StatusCallback implements NoConnectionDialogFragment.RetryListener {
    public final ActionEvent request;
    public final EfficiencyDetailFragment owner;

    public StatusCallback(final EfficiencyDetailFragment owner, final ActionEvent request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onRetry() {
        this.owner.handleEvent(this.request.action);
    }
}
