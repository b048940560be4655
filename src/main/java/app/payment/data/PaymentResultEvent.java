package app.payment.data;

/** The outcome of a payment-user request (GET_USER_PAYMENT_TAG): its status and message. */
public final class PaymentResultEvent {
    public int status;
    public String message = "";

    public boolean isSuccess() {
        return status == 1;
    }
}
