/*
 * Outcome of a plan enrollment: success flag and message.
 */
package app.billing2;

public final class PaymentPlanEnrollment {
    public boolean isSuccessful;
    public String message = "";
}
