/*
 * Retries a payment-location update after a no-connection dialog by calling
 * onPaymentLocationUpdated on the container fragment with the id of the stored ActionEvent.
 */
package app.billing.paymentlocation;

import app.dialogs.NoConnectionDialogFragment;

import app.events.ActionEvent;

public final class PaymentLocationRetryListener implements NoConnectionDialogFragment.RetryListener {

    public final PaymentLocationContainerFragment fragment;
    public final ActionEvent item;

    public PaymentLocationRetryListener(PaymentLocationContainerFragment fragment, ActionEvent item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onRetry() {
        fragment.onPaymentLocationUpdated(item.id);
    }
}
