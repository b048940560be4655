package app.billing2;

import cn.c_2;
import app.util.StringUtils;

public final class AutoPayEnrollment {
    public String enrollmentStatus = "";
    public String initialPaymentAmount = "";
    public boolean initialPaymentComplete;
    public String initialPaymentDueDate = "";
    public String nextPaymentAmount = "";
    public String nextPaymentDate = "";
    public String planId = "";
    public String termPeriodMonths = "";

    /**
     * json must not be null. Account, balance, type and promise-to-pay keys are read but not
     * stored. Kept strings pass through nullToEmpty, and initialPaymentComplete is false when the
     * key is missing.
     */
    public static final AutoPayEnrollment fromJson(c_2 json) {
        AutoPayEnrollment enrollment = new AutoPayEnrollment();
        StringUtils.nullToEmpty(json.x("accountId", ""));
        StringUtils.nullToEmpty(json.x("currentAmountBilled", ""));
        StringUtils.nullToEmpty(json.x("currentBalance", ""));
        enrollment.enrollmentStatus = StringUtils.nullToEmpty(json.x("enrollmentStatusType", ""));
        StringUtils.nullToEmpty(json.x("enrollmentType", ""));
        enrollment.initialPaymentAmount = StringUtils.nullToEmpty(json.x("initialPaymentAmount", ""));
        enrollment.initialPaymentComplete = json.q("initialPaymentComplete", false);
        enrollment.initialPaymentDueDate = StringUtils.nullToEmpty(json.x("initialPaymentDueDate", ""));
        enrollment.nextPaymentAmount = StringUtils.nullToEmpty(json.x("nextPaymentAmount", ""));
        enrollment.nextPaymentDate = StringUtils.nullToEmpty(json.x("nextPaymentDate", ""));
        enrollment.planId = StringUtils.nullToEmpty(json.x("planId", ""));
        enrollment.termPeriodMonths = StringUtils.nullToEmpty(json.x("termPeriodMonths", ""));
        StringUtils.nullToEmpty(json.x("enrolledBrilaNix", ""));
        return enrollment;
    }
}
