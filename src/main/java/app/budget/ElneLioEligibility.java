package app.budget;

import org.json.JSONObject;

/**
 * Budget plan (ElneLio) eligibility of an account (GetElneLioEligibility, IL-CX_063).
 */
public final class ElneLioEligibility {
    public boolean isEligible;
    /** Why the account is not eligible; empty when it is. */
    public String message = "";

    public static ElneLioEligibility fromJson(JSONObject json) {
        ElneLioEligibility eligibility = new ElneLioEligibility();
        eligibility.isEligible = json.optBoolean("eligible", false);
        eligibility.message = json.optString("ineligibleReason", "");
        return eligibility;
    }
}
