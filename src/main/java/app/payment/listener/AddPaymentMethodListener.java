package app.payment.listener;

/** Tapped on the "add a payment method" tile of the payment method list. */
public interface AddPaymentMethodListener {
    void onAddClick();
}
