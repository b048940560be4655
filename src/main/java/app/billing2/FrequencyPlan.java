package app.billing2;

import java.util.ArrayList;

public final class FrequencyPlan {

    public String accountId = "";

    public String enrollmentType = "";

    public ArrayList<FrequencyOption> frequencyOptions = new ArrayList<>(0);

    public String initialPaymentAmount = "";

    public String initialPaymentDueDate = "";

    public String planId = "";

    public String displayLabel = "";

    public String description = "";

    public String currency = "";

    public String note = "";

    public String reference = "";

    public String summary = "";

    /**
     * json must not be null. Unlike in BillDetails, null option elements are skipped here, so
     * options can be shorter than the array: three elements with one null give two options.
     */
    public static final FrequencyPlan fromJson(cn.c_2 json) {
        FrequencyPlan plan = new FrequencyPlan();
        plan.accountId = json.x("accountId", "");
        json.x("enrollmentType", "");
        cn.a_2 jsonArray = json.t("frequencyOptions");
        if (jsonArray == null) {
            jsonArray = new cn.a_2();
        }
        // The capacity is the raw element count, so it may exceed the final size when nulls are
        // skipped.
        ArrayList<FrequencyOption> options = new ArrayList<FrequencyOption>(jsonArray.g());
        int length = jsonArray.g();
        for (int i = 0; i < length; i++) {
            cn.c_2 jsonObject = jsonArray.j(i);
            if (jsonObject != null) {
                FrequencyOption frequencyOption = new FrequencyOption();
                frequencyOption.termMonths = jsonObject.s("termPeriodMonths", 0);
                frequencyOption.totalAgreementAmount = jsonObject.x("totalAgreementAmount", "");
                frequencyOption.paymentAmount = jsonObject.x("paymentAmount", "");
                options.add(frequencyOption);
            }
        }
        plan.frequencyOptions = options;
        plan.initialPaymentAmount = json.x("initialPaymentAmount", "");
        plan.initialPaymentDueDate = json.x("initialPaymentDueDate", "");
        plan.initialPaymentDueDate = json.x("initialPaymentDueDate", "");
        json.x("nextPaymentDate", "");
        plan.planId = json.x("planId", "");
        return plan;
    }
}
