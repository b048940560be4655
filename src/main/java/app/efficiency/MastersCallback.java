/*
 * Retry hook for a no-connection dialog raised by AnnualGoalFragment: on retry it passes the
 * failed request's action name, unfiltered, to the fragment's handleAction.
 */
package app.efficiency;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class MastersCallback implements NoConnectionDialogFragment.RetryListener {
    public final ActionEvent request;
    public final AnnualGoalFragment owner;

    public MastersCallback(final AnnualGoalFragment owner, final ActionEvent request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onRetry() {
        final AnnualGoalFragment owner = this.owner;
        final String action = this.request.action;
        owner.handleAction(action);
    }
}
