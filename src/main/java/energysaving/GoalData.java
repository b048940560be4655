package energysaving;

import java.util.ArrayList;

import json.JsonArray;
import json.JsonObject;

/**
 * The customer's saving goal for a period (GET_GOAL for the month, GetMyYearlyGoal for the year):
 * the target, what is saved so far, and the saving tips added to it.
 */
public final class GoalData {
    public String goal = "";
    public String saved = "";
    public final ArrayList<EfficiencyItem> items = new ArrayList<>();

    /** What is left to save to reach the goal, never below zero. */
    public double remaining() {
        return Math.max(0d, toDouble(goal) - toDouble(saved));
    }

    public static GoalData fromJson(JsonObject json) {
        GoalData data = new GoalData();
        JsonObject body = json.optJsonObject("Data");
        if (body == null) {
            return data;
        }
        data.goal = body.optString("Goal", "");
        data.saved = body.optString("Saved", "");
        JsonArray tips = body.optJsonArray("SavingTips");
        if (tips != null) {
            for (int i = 0; i < tips.length(); i++) {
                JsonObject tip = tips.optJsonObject(i);
                if (tip != null) {
                    data.items.add(EfficiencyItem.fromJson(tip));
                }
            }
        }
        return data;
    }

    private static double toDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0d;
        }
    }
}
