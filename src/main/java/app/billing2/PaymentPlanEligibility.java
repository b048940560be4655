/*
 * Reads whether an account may enroll in a payment plan, together with the plan ids it may choose
 * and a reason when it may not. fromJson keeps the whole response as text, collects the non-blank
 * plan ids, and then enforces one rule: with no usable plan id, the account counts as ineligible
 * and gets a default reason.
 */
package app.billing2;

import json.JsonArray;
import json.JsonObject;
import java.util.ArrayList;
import app.util.StringUtils;

public final class PaymentPlanEligibility {
    public ArrayList<String> eligiblePlanIds = new ArrayList<>(0);
    public boolean eligible;
    public String ineligibleReason = "";
    /**
     * Text of the whole response object, kept as received.
     */
    public String rawJson;

    public static final PaymentPlanEligibility fromJson(JsonObject jsonObject) {
        PaymentPlanEligibility eligibility = new PaymentPlanEligibility();
        eligibility.rawJson = jsonObject.toString();
        eligibility.eligible = jsonObject.optBoolean("eligible", false);
        String optString = jsonObject.optString("ineligibleReason", "");
        eligibility.ineligibleReason = optString;
        ArrayList<String> eligiblePlanIds = eligibility.eligiblePlanIds;
        JsonArray jsonArray = jsonObject.optJSONArray("eligiblePlanIds");
        if (jsonArray == null) {
            jsonArray = new JsonArray();
        }
        ArrayList list = new ArrayList(jsonArray.length());
        int length = jsonArray.length();
        for (int i10 = 0; i10 < length; i10++) {
            String string = jsonArray.getString(i10);
            // Blank ids are dropped, so they cannot make the account look eligible.
            if (StringUtils.isNotBlank(string)) {
                list.add(string);
            }
        }
        ArrayList arrayList = new ArrayList<>();
        for (Object obj : list) {
            String it = (String) obj;
            if (StringUtils.isNotBlank(it)) {
                arrayList.add(obj);
            }
        }
        eligiblePlanIds.addAll(arrayList);
        // A true "eligible" flag is overridden when no ids remain: {"eligible":true} with no
        // "eligiblePlanIds" ends as ineligible with the default message.
        if (eligibility.eligiblePlanIds.isEmpty()) {
            eligibility.eligible = false;
            // A reason from the server is kept; the default message only fills a blank one.
            if (StringUtils.isBlank(eligibility.ineligibleReason)) {
                eligibility.ineligibleReason = "Mobile App does not support payment plan enrollment for this account.";
            }
        }
        return eligibility;
    }
}
