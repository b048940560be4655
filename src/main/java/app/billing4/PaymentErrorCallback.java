/*
 * Retry listener for a no-connection dialog: it keeps the failed ActionEvent and, on retry, has
 * the payment method list fragment repeat the request identified by that event's error code.
 */
package app.billing4;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class PaymentErrorCallback implements NoConnectionDialogFragment.RetryListener {
    public final PaymentMethodListFragment fragment;
    public final ActionEvent event;

    public PaymentErrorCallback(PaymentMethodListFragment paymentMethodListFragment, ActionEvent actionEvent) {
        this.fragment = paymentMethodListFragment;
        this.event = actionEvent;
    }

    @Override
    public void onRetry() {
        this.fragment.retryRequest(this.event.errorCode);
    }
}
