package prelogin;

/**
 * The account a guest payment is made for, as verified by PRE_LOGIN_BILLING_AUTH.
 */
public final class AmountInputs {
    public String utilityAccountNumber = "";
    public String accountNumber = "";
    public String name = "";
    public String email = "";
}
