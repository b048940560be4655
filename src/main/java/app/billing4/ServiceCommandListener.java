/*
 * Retry callback for the no-connection dialog: on retry it passes the stored event's value to the
 * confirm fragment's handleServiceAction so that the action runs again.
 */
package app.billing4;

import app.dialogs.NoConnectionDialogFragment;
import app.payment.ui.ConfirmFragment;

import app.events.ActionEvent;

public final class ServiceCommandListener implements NoConnectionDialogFragment.RetryListener {
    public final ConfirmFragment fragment;
    public final ActionEvent argument;

    public ServiceCommandListener(ConfirmFragment fragment, ActionEvent argument) {
        this.fragment = fragment;
        this.argument = argument;
    }

    @Override
    public void onRetry() {
        fragment.handleServiceAction(argument.value);
    }
}
