package app.budget;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One budget plan offered to the account (GetAvailableBudgetPlans, IL-CX_060).
 */
public final class SelectedPlan {
    public String planId = "";
    public String title = "";
    /** The plan's monthly amount as sent by the server, e.g. "85.00". */
    public String amount = "";
    /** Same amount, read by the enrolled view as the monthly budget amount. */
    public String budgetAmount = "";

    /**
     * Reads the "budgetPlans" array of the response; a missing array gives an empty list.
     */
    public static ArrayList<SelectedPlan> fromJson(JSONObject json) {
        ArrayList<SelectedPlan> plans = new ArrayList<>();
        JSONArray array = json.optJSONArray("budgetPlans");
        if (array == null) {
            return plans;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            SelectedPlan plan = new SelectedPlan();
            plan.planId = item.optString("paymentPlanId", "");
            plan.title = item.optString("paymentPlanName", "");
            plan.amount = item.optString("paymentPlanAmount", "");
            plan.budgetAmount = plan.amount;
            plans.add(plan);
        }
        return plans;
    }
}
