package autopay;

/** One recurring (AutoPay) payment entry of the account. */
public final class AutoPayItem {
    public String recurringId = "";
    public String cardNumber = "";
    public String paymentDate = "";
}
