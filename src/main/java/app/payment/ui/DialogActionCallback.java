/*
 * Handles the retry button of the no-connection dialog by sending the account info again through
 * the fragment.
 */
package app.payment.ui;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class DialogActionCallback implements NoConnectionDialogFragment.RetryListener {

    public final PaymentMethodFragment fragment;

    public final ActionEvent event;

    public DialogActionCallback(PaymentMethodFragment fragment, ActionEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onRetry() {
        fragment.submitAccountInfo();
    }

}
