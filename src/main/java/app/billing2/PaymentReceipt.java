package app.billing2;

/**
 * Receipt holder. All three fields start as empty strings, not null.
 */
public final class PaymentReceipt {

    public String receiptId = "";

    public String receiptDate = "";

    public String receiptAmount = "";

    /** The convenience fee, as text. */
    public String fee = "";
}
