/*
 * Pairs a payment method's full data with the name and description shown for it.
 */
package app.billing2;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

public final class PaymentMethodDetails {

    public AllPaymentMethodData paymentMethodData;

    public String displayName = "";

    public String displayDescription = "";
}
