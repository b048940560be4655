/*
 * fromJson reads three arrays of the response in turn, one list each: bill ranges into options,
 * household sizes into choices and incomes into namedValues, keeping the server's order. Each
 * entry's text comes from "Name" and its id from "Id".
 */
package efficiencydata;

import java.util.ArrayList;

import energysaving.NamedValue;
import json.JsonArray;
import json.JsonObject;

/**
 * The choices of the energy-assistance eligibility check (GetAllMastersMob): the typical monthly
 * energy bill ranges, the household sizes and the household income ranges, each as a text and
 * the id sent back in ValidateEligibilityMob.
 */
public final class AssistanceData {
    /**
     * Each list starts empty; fromJson appends to the instance it creates.
     */
    public ArrayList<Option> options = new ArrayList<>();
    public ArrayList<Choice> choices = new ArrayList<>();
    public ArrayList<NamedValue> namedValues = new ArrayList<>();

    public static AssistanceData fromJson(JsonObject json) {
        AssistanceData data = new AssistanceData();
        JsonArray bills = json.optJsonArray("objListMonthlyEnergyBill");
        // The null check sits in the loop condition, so a missing array leaves its list empty
        // instead of throwing.
        for (int i = 0; bills != null && i < bills.length(); i++) {
            JsonObject item = bills.optJsonObject(i);
            Option option = new Option();
            // A missing "Name" or "Id" gives "" rather than null.
            option.label = item.optString("Name", "");
            option.value = item.optString("Id", "");
            data.options.add(option);
        }
        JsonArray sizes = json.optJsonArray("objListHouseholdSize");
        for (int i = 0; sizes != null && i < sizes.length(); i++) {
            JsonObject item = sizes.optJsonObject(i);
            Choice choice = new Choice();
            choice.label = item.optString("Name", "");
            choice.value = item.optString("Id", "");
            data.choices.add(choice);
        }
        JsonArray incomes = json.optJsonArray("objListHHIncome");
        for (int i = 0; incomes != null && i < incomes.length(); i++) {
            JsonObject item = incomes.optJsonObject(i);
            NamedValue income = new NamedValue();
            income.label = item.optString("Name", "");
            income.value = item.optString("Id", "");
            data.namedValues.add(income);
        }
        return data;
    }
}
