package app.billing.core;

public interface BillingInfo {

    /**
     * @return True if the account billing is considered past due
     */
    boolean isPastDue();

    /**
     * Gets the current account number
     *
     * @return Gets the account number related to this billing context
     */
    String getAccountNumber();

    /**
     * Gets the current billing status
     *
     * @return The current status id
     */
    int getStatus();

    /**
     * Gets if the current account has an active dispute
     *
     * @return True if the current account has an active dispute
     */
    boolean isDisputed();

    /**
     * @return True if the current account is eligible
     */
    boolean isEligible();

    final class BillingInfoHelper {
        /**
         * @param info The billing info interface instance
         * @return True if the specified account under the billing info is past due or disputed
         */
        public static boolean isRestricted(BillingInfo info) {
            // Short-circuits, so isDisputed is never called when the account is already past due.
            return info.isPastDue() || info.isDisputed();
        }

        public static boolean hasAccountNumber(BillingInfo info) {
            // An empty string counts as no account number; a null from getAccountNumber throws
            // NullPointerException here.
            return info.getAccountNumber().length() != 0;
        }
    }
}
