package amount;

/**
 * Amounts entered for a payment: the amount due and the amount being paid, plus the reference the
 * payment is recorded under.
 */
public final class AmountInputs {
    public String referenceId = "";
    public String amountDue = "";
    public String amountPaid = "";

    public final void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }
}
