/*
 * Parses a payment plan offer from JSON. It reads the account id, enrollment type, plan id,
 * initial payment amount and due date, and a list of term options. Every string falls back to ""
 * when its key is missing.
 */
package app.billing2;

import java.util.ArrayList;

public final class FrequencyPlan {

    public String accountId = "";

    public String enrollmentType = "";

    /**
     * Starts as an empty list, so it is never null; fromJson replaces it with the parsed options.
     */
    public ArrayList<FrequencyOption> frequencyOptions = new ArrayList<>(0);

    public String initialPaymentAmount = "";

    public String initialPaymentDueDate = "";

    public String planId = "";

    /**
     * fromJson leaves displayLabel and the five fields after it at "".
     */
    public String displayLabel = "";

    public String description = "";

    public String currency = "";

    public String note = "";

    public String reference = "";

    public String summary = "";

    /**
     * json must be non-null, because it is dereferenced directly.
     */
    public static final FrequencyPlan fromJson(json.JsonObject json) {
        FrequencyPlan plan = new FrequencyPlan();
        plan.accountId = json.optString("accountId", "");
        plan.enrollmentType = json.optString("enrollmentType", "");
        json.JsonArray jsonArray = json.optJSONArray("frequencyOptions");
        if (jsonArray == null) {
            jsonArray = new json.JsonArray();
        }
        ArrayList<FrequencyOption> options = new ArrayList<FrequencyOption>(jsonArray.length());
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            json.JsonObject jsonObject = jsonArray.optJSONObject(i);
            // Non-object elements are skipped, unlike the parsers that substitute an empty object.
            // An array of three elements whose second is a number gives two options.
            if (jsonObject != null) {
                FrequencyOption frequencyOption = new FrequencyOption();
                // The JSON key is termPeriodMonths; when it is absent the term is 0.
                frequencyOption.termMonths = jsonObject.optInt("termPeriodMonths", 0);
                frequencyOption.totalAgreementAmount = jsonObject.optString("totalAgreementAmount", "");
                frequencyOption.paymentAmount = jsonObject.optString("paymentAmount", "");
                options.add(frequencyOption);
            }
        }
        plan.frequencyOptions = options;
        plan.initialPaymentAmount = json.optString("initialPaymentAmount", "");
        plan.initialPaymentDueDate = json.optString("initialPaymentDueDate", "");
        plan.initialPaymentDueDate = json.optString("initialPaymentDueDate", "");
        json.optString("nextPaymentDate", "");
        plan.planId = json.optString("planId", "");
        return plan;
    }
}
