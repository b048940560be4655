/*
 * Mutable record of one account's details, filled by callers through its public fields. Every
 * string field starts empty, numbers start at zero and flags start false. Two checks derive state
 * from those fields: isActive reads the status text, and isPromisePending combines the reason text
 * with the promisePending flag.
 */
package account;

import app.util.Preconditions;

import text.TextSearch;

public final class AccountSummary {

    public String number = "";
    public String name = "";
    public String statusCode = "";
    public String type = "";
    public String holder = "";
    public String status = "";
    public String label = "";
    public String nickname = "";
    public String owner = "";
    public String product = "";
    public String category = "";
    public String region = "";
    public String reason = "";
    public String code = "";
    public String institution = "";
    public String memo = "";
    public boolean active;
    public double balance;
    public double limit;
    public boolean enrolled;
    public boolean paperless;
    public boolean hasAlerts;
    public boolean autopay;
    public boolean locked;
    public ScheduleEntry schedule;
    public boolean promisePending;
    public boolean budgetEnrolled;
    /** Whether the customer is enrolled in a payment plan. */
    public boolean isPaymentPlanEnrolled;


    /**
     * Decided by the status text alone; the active field plays no part.
     */
    public final boolean isActive() {
        return Preconditions.areEqual(status, "Active");
    }

    public final boolean isPromisePending() {
        return TextSearch.matchesText(reason, "PROMISE TO PAY", true) && promisePending;
    }

}
