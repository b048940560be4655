package app.billing.core;

/**
 * Each implementation defines what makes an account number valid.
 */
public interface AccountValidator {

    /**
     * Checks if the specified account number is valid or not
     *
     * @param accountNumber The account number to check
     * @return True if the specified account number is valid otherwise false
     */
    boolean isValid(String accountNumber);
}
