/*
 * Handles the retry button of the no-connection dialog by replaying the action named by the failed
 * event's key.
 */
package app.payment.ui;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class RetryActionCallback implements NoConnectionDialogFragment.RetryListener {

    public final ChoosePaymentMethodFragment fragment;

    public final ActionEvent event;

    public RetryActionCallback(ChoosePaymentMethodFragment fragment, ActionEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onRetry() {
        fragment.handleFragmentTag(event.key);
    }
}
