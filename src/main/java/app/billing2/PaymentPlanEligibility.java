package app.billing2;

import cn.a_2;
import cn.c_2;
import java.util.ArrayList;
import app.util.StringUtils;

/**
 * Eligibility for payment plans. The id list starts empty and is never null.
 */
public final class PaymentPlanEligibility {
    public ArrayList<String> eligiblePlanIds = new ArrayList<>(0);
    public boolean eligible;
    public String ineligibleReason = "";
    public String rawJson;

    public static final PaymentPlanEligibility fromJson(c_2 jsonObject) {
        PaymentPlanEligibility eligibility = new PaymentPlanEligibility();
        // Snapshot of the input, taken before any field is derived.
        eligibility.rawJson = jsonObject.toString();
        eligibility.eligible = jsonObject.q("eligible", false);
        String optString = jsonObject.x("ineligibleReason", "");
        eligibility.ineligibleReason = optString;
        ArrayList<String> eligiblePlanIds = eligibility.eligiblePlanIds;
        a_2 jsonArray = jsonObject.t("eligiblePlanIds");
        if (jsonArray == null) {
            jsonArray = new a_2();
        }
        ArrayList list = new ArrayList(jsonArray.g());
        int length = jsonArray.g();
        // Blank plan ids are dropped.
        for (int i10 = 0; i10 < length; i10++) {
            String string = jsonArray.k(i10);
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
        // An empty id list forces eligible to false even when the server sent true. The default
        // reason is used only when the server gave none.
        if (eligibility.eligiblePlanIds.isEmpty()) {
            eligibility.eligible = false;
            if (StringUtils.isBlank(eligibility.ineligibleReason)) {
                eligibility.ineligibleReason = "Mobile App does not support payment plan enrollment for this account.";
            }
        }
        return eligibility;
    }
}
