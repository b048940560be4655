package app.payment.data;

/** The content of an add-card reply: status 1 means the card profile was created. */
public final class AddCardResult {
    public int status;
    public String customerRefNum = "";
    public String responseText = "";

    public boolean isSuccess() {
        return status == 1;
    }
}
