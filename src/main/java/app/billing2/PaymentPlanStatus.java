/*
 * Groups a payment plan's enrollment outcome with its eligibility.
 */
package app.billing2;

public final class PaymentPlanStatus {
    public PaymentPlanEnrollment enrollment;
    public PaymentPlanEligibility eligibility;
}
