/*
 * Retry callback for the no-connection dialog: on retry it reruns the payment fragment's action
 * with the stored event's value, the same call `ClickActionListener` type 0 makes on click.
 */
package app.deposit;

import app.billing4.PaymentFragment;
import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class ErrorDetailDismissListener implements NoConnectionDialogFragment.RetryListener {
    public final PaymentFragment owner;
    public final ActionEvent errorDetail;

    public ErrorDetailDismissListener(PaymentFragment owner, ActionEvent errorDetail) {
        this.owner = owner;
        this.errorDetail = errorDetail;
    }

    @Override
    public void onRetry() {
        PaymentFragment fragment = this.owner;
        // A null `errorDetail` throws `NullPointerException` here, since it is not checked.
        String value = this.errorDetail.value;
        int companion = PaymentFragment.COMPANION;
        fragment.handleAction(value);
    }
}
