package paymentmodel;

/**
 * The payment status of an account checked before a payment: the status code ("0" when the
 * account can't be paid, with statusMessage saying why) and whether the account is overdue
 * ("true"/"false").
 */
public final class AccountStatusHolder {
    public String accountNumber = "";
    public String statusCode = "";
    public String statusMessage = "";
    public String isOverdue = "";
}
