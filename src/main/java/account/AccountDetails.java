package account;

import billing.AccountInfo;

/**
 * The signed-in user's details for the current account, as SessionManager.getAccountDetails()
 * puts them together from the user profile, the selected utility account and the account snapshot.
 */
public class AccountDetails {
    public String userId = "";
    public String userName = "";
    public String name = "";
    public String email = "";
    public String accountNumber = "";
    public String premiseNumber = "";
    /** The current balance as text, e.g. "120.50" or "-15.00" for a credit. */
    public String balance = "";
    public String paymentMode = "";
    public String statusCode = "";
    public AccountInfo account;
}
