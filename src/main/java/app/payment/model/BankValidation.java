package app.payment.model;

/** The result of checking a bank account and routing number (VALIDATE_BANK_DETAILS). */
public final class BankValidation {
    public final boolean success;
    public final String validationMessage;
    public final String accountNumber;
    public final String routingNumber;
    public final boolean bankDown;

    public BankValidation(boolean valid, String validationMessage, String accountNumber, String routingNumber, boolean bankDown) {
        this.success = valid;
        this.validationMessage = validationMessage;
        this.accountNumber = accountNumber;
        this.routingNumber = routingNumber;
        this.bankDown = bankDown;
    }
}
