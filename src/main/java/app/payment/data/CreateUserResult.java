package app.payment.data;

/** The content of a create-payment-user reply: status 1 means the user was created. */
public final class CreateUserResult {
    public int status;
    public String responseText = "";

    public boolean isSuccess() {
        return status == 1;
    }
}
