package app.payment.listener;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

/**
 * Hears what the payment method screens decide: a method chosen, a card or bank saved, a cancel
 * or a back. The host activity implements it; saving hands the saved method on as the choice and
 * cancelling goes back.
 */
public interface CardActionListener {
    void onPaymentMethodSelected(AllPaymentMethodData paymentMethod);

    void handleBack();

    default void onCardSaved(AllPaymentMethodData paymentMethod) {
        onPaymentMethodSelected(paymentMethod);
    }

    default void onCancel() {
        handleBack();
    }
}
