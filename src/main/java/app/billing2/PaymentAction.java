/*
 * Kinds of follow-up actions a billing screen can offer the user.
 */
package app.billing2;

public enum PaymentAction {
    REPORT_PAYMENT,
    ENROLL_IN_PAYMENT_PLAN,
    ENROLL_IN_PAPERLESS,
    ENROLL_IN_AUTOPAY,
    ENROLL_IN_BUDGET_PLAN,
    LINK_ACCOUNT,
    CONTACT_US,
    MAKE_PAYMENT
}
