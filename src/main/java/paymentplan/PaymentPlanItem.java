package paymentplan;

import json.JsonObject;

/** One payment plan an account may enrol in, as listed before its details are requested. */
public class PaymentPlanItem {
    public String planId = "";
    public String planName = "";

    public PaymentPlanItem() {
    }

    public PaymentPlanItem(String planId, String planName) {
        this.planId = planId != null ? planId : "";
        this.planName = planName != null ? planName : "";
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public static PaymentPlanItem fromJson(JsonObject json) {
        return new PaymentPlanItem(json.optString("planId", ""), json.optString("planName", ""));
    }
}
