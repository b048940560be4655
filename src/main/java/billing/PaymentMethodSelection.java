/*
 * Pairs an amount due with the payment method data; holds no logic.
 */
package billing;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

public final class PaymentMethodSelection {
    public double amountDue;
    public AllPaymentMethodData paymentMethods;
}
