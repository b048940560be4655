package app.autopay.model;

/** Whether the account is enrolled in AutoPay. */
public final class AutoPayStatus {
    public boolean enrolled;
    public String status = "";
}
