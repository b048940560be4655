package listeners;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

/**
 * The host of the payment method list: a method chosen from it, or a request for a new one or for
 * the management screen.
 */
public interface ListCallback {
    void onPaymentMethodChosen(AllPaymentMethodData data);

    void onNewPaymentRequested();

    void openManagePaymentMethods();

    void openNewPaymentMethod();

    /** A row of the list was picked. */
    default void onPaymentMethodSelected(AllPaymentMethodData data) {
        onPaymentMethodChosen(data);
    }

    /** The list was left with Continue; each pick was already reported, so nothing is pending. */
    default void onComplete() {
    }
}
