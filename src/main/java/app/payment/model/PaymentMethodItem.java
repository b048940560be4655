package app.payment.model;

/** A wallet method the payment gateway's page reported as added. */
public final class PaymentMethodItem {
    public boolean isSuccess;
    public String serviceAccountNumber = "";
    public String customerRefNum = "";
    public String responseText = "";
    public String paymentType = "";
}
