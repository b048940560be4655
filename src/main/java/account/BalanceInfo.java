package account;

import json.JsonObject;

/** An account balance summary (IL-CX_041): the balance, past-due amount and due date. */
public final class BalanceInfo {
    public double balanceAmount;
    public double pastDueAmount;
    public String dueDate = "";

    public static BalanceInfo fromJson(JsonObject json) {
        BalanceInfo info = new BalanceInfo();
        info.balanceAmount = json.optDouble("balanceAmount", 0.0d);
        info.pastDueAmount = json.optDouble("pastDueAmount", 0.0d);
        info.dueDate = json.optString("dueDate", "");
        return info;
    }
}
