package app.autopay.model;

/** The AutoPay consent of the account: the bank account it draws on. */
public final class AutoPayInfo {
    public String last4Account = "";
    public String routingNumber = "";
    public String institutionName = "";
}
