/*
 * Holds a customer's auto-pay enrollment as plain strings plus one flag, filled by fromJson from a
 * JSON object. Amounts, dates and the term are kept as received text, with no parsing, and any
 * missing key leaves an empty string or false.
 */
package app.billing2;

import json.JsonObject;
import app.util.StringUtils;

public final class AutoPayEnrollment {
    /**
     * Filled from the "enrollmentStatusType" key, not "enrollmentStatus".
     */
    public String enrollmentStatus = "";
    /**
     * Kept as text; callers must parse it before doing arithmetic on it.
     */
    public String initialPaymentAmount = "";
    public boolean initialPaymentComplete;
    public String initialPaymentDueDate = "";
    public String nextPaymentAmount = "";
    public String nextPaymentDate = "";
    public String planId = "";
    public String termPeriodMonths = "";

    /** The down payment asked at enrolment: the initial payment amount. */
    public String getDownPayment() {
        return initialPaymentAmount;
    }

    /**
     * Each kept string passes through StringUtils.nullToEmpty after optString with an empty
     * default.
     */
    public static final AutoPayEnrollment fromJson(JsonObject json) {
        AutoPayEnrollment enrollment = new AutoPayEnrollment();
        StringUtils.nullToEmpty(json.optString("accountId", ""));
        StringUtils.nullToEmpty(json.optString("currentAmountBilled", ""));
        StringUtils.nullToEmpty(json.optString("currentBalance", ""));
        enrollment.enrollmentStatus = StringUtils.nullToEmpty(json.optString("enrollmentStatusType", ""));
        StringUtils.nullToEmpty(json.optString("enrollmentType", ""));
        enrollment.initialPaymentAmount = StringUtils.nullToEmpty(json.optString("initialPaymentAmount", ""));
        // A missing key reads as false, meaning the initial payment has not been made.
        enrollment.initialPaymentComplete = json.optBoolean("initialPaymentComplete", false);
        enrollment.initialPaymentDueDate = StringUtils.nullToEmpty(json.optString("initialPaymentDueDate", ""));
        enrollment.nextPaymentAmount = StringUtils.nullToEmpty(json.optString("nextPaymentAmount", ""));
        enrollment.nextPaymentDate = StringUtils.nullToEmpty(json.optString("nextPaymentDate", ""));
        enrollment.planId = StringUtils.nullToEmpty(json.optString("planId", ""));
        enrollment.termPeriodMonths = StringUtils.nullToEmpty(json.optString("termPeriodMonths", ""));
        StringUtils.nullToEmpty(json.optString("enrolledBrilaNix", ""));
        return enrollment;
    }
}
