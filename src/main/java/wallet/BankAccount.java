package wallet;

/** A wallet account (PayPal, Venmo, Amazon Pay) used for a payment. */
public final class BankAccount {
    public String cardNumber = "";
    public String email = "";

    /** The wallet's e-mail, or its masked number when it has none. */
    public String getAccountLabel() {
        return email != null && !email.isEmpty() ? email : cardNumber;
    }
}
