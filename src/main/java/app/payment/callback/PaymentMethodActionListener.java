package app.payment.callback;

import app.payment.model.PaymentMethodItem;

/** Hears that a wallet method (PayPal, Venmo, Amazon Pay) was added on the gateway's page. */
public interface PaymentMethodActionListener {
    void onPaymentMethodAdded(PaymentMethodItem item);
}
