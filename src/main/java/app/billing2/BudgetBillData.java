/*
 * Builds a BudgetBillData from a response object holding three arrays: budget rows go to
 * budgetItems, configuration rows to colorConfigs, and monthly budget rows to monthlyBudget. A
 * missing array counts as empty, and a null element counts as an empty object, so that row gets
 * the read defaults: 0 for integers, NaN for doubles and empty string for text.
 */
package app.billing2;

import app.util.Preconditions;

import json.JsonArray;
import json.JsonObject;

import java.util.ArrayList;

public final class BudgetBillData {
    public ArrayList<PaymentToken> colorConfigs;
    public ArrayList<MeterReadings> budgetItems;
    public AmountHolder monthlyBudget;

    /**
     * json must be non-null, since optArray is called on it directly. Both lists are always
     * created, though they may be empty. monthlyBudget stays null when the monthly array is
     * missing or empty.
     */
    public static final BudgetBillData parse(JsonObject json) {
        BudgetBillData out = new BudgetBillData();

        JsonArray budgetArray = json.optArray("_BillingGetMyBudgetBillData");
        if (budgetArray == null) budgetArray = new JsonArray();
        out.budgetItems = new ArrayList<>(budgetArray.length());
        int n = budgetArray.length();
        for (int i = 0; i < n; i++) {
            ArrayList<MeterReadings> list = out.budgetItems;
            Preconditions.checkNotNull(list);
            JsonObject o = budgetArray.optObject(i);
            MeterReadings item = new MeterReadings();
            if (o == null) o = new JsonObject();
            // MOD and YOD go to startReading and endReading. The three doubles default to NaN when
            // absent, so test them with Double.isNaN, not ==.
            item.startReading = o.optInt("MOD", 0);
            item.endReading = o.optInt("YOD", 0);
            item.chargeTotal = o.optDouble("CurrentConsumed", Double.NaN);
            item.taxTotal = o.optDouble("MonthlyBudget", Double.NaN);
            item.finalTotal = o.optDouble("ZipConsumed", Double.NaN);
            list.add(item);
        }

        JsonArray colorArray = json.optArray("_GetColorCode");
        if (colorArray == null) colorArray = new JsonArray();
        out.colorConfigs = new ArrayList<>(colorArray.length());
        n = colorArray.length();
        for (int i = 0; i < n; i++) {
            ArrayList<PaymentToken> list = out.colorConfigs;
            Preconditions.checkNotNull(list);
            JsonObject o = colorArray.optObject(i);
            PaymentToken item = new PaymentToken();
            if (o == null) o = new JsonObject();
            o.optInt("ConfigID", 0);
            o.optString("ModuleName", "");
            o.optString("ConfigOption", "");
            // Only ConfigValue is kept on each PaymentToken.
            item.token = o.optString("ConfigValue", "");
            list.add(item);
        }

        JsonArray monthlyBudgetArray = json.optArray("_BillingGetMyBudgetBillMonthlybudgetData");
        if (monthlyBudgetArray == null) monthlyBudgetArray = new JsonArray();
        n = monthlyBudgetArray.length();
        for (int i = 0; i < n; i++) {
            JsonObject o = monthlyBudgetArray.optObject(i);
            AmountHolder holder = new AmountHolder();
            if (o == null) o = new JsonObject();
            holder.amount = o.optDouble("Monthlybudget", Double.NaN);
            o.optBoolean("Notify", false);
            o.optString("NotifyText", "");
            // Each row replaces the previous holder, so the last row wins: budgets 80 then 95
            // leave amount 95.
            out.monthlyBudget = holder;
        }

        return out;
    }
}
