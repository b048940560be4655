package paymentinfo;

/**
 * A payment method that can pay a payment plan (GET_PAYMENT_METHOD_FOR_PAYMENT_PLAN).
 */
public final class PaymentMethodInfo {
    public String id = "";
    public String type = "";
    public String displayName = "";
}
