/*
 * Retry hook for the current-bill no-connection dialog: on retry, it passes the stored event's
 * action string back to the fragment's handleEvent, so that action is handled once more.
 */
package app.billing4;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class PaymentAuthCallback implements NoConnectionDialogFragment.RetryListener {
    public final CurrentBillFragment owner;
    public final ActionEvent result;

    public PaymentAuthCallback(CurrentBillFragment owner, ActionEvent result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onRetry() {
        CurrentBillFragment owner = this.owner;
        String action = this.result.action;
        int i = CurrentBillFragment.DEFAULT_STATE;
        owner.handleEvent(action);
    }
}
