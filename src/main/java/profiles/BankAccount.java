package profiles;

/** A saved payment profile as shown in a list: its holder and masked account. */
public class BankAccount {
    public String customerName = "";
    public String email = "";
    public String accountNumber = "";
    public String payyMethod = "";

    /** The holder's e-mail for wallet profiles (PayPal, Venmo, Amazon Pay), else the name. */
    public String getDisplayName() {
        if (email != null && !email.isEmpty() && !"CARD".equals(payyMethod) && !"BANK".equals(payyMethod)) {
            return email;
        }
        return customerName == null ? "" : customerName;
    }
}
