/*
 * Holds one row of the bill history as a single date string; fromJson builds a fresh entry for
 * each JSON object it is given, so entries share no state.
 */
package app.billing2;

import json.JsonObject;

public final class BillHistoryEntry {
    /**
     * Starts empty and stays empty when the object lacks BillingDataBaseDate, because fromJson
     * asks optString for an empty default rather than null.
     */
    public String billingDataBaseDate = "";

    /**
     * jsonObject must not be null. Only BillingDataBaseDate is kept. The other keys are read and
     * discarded.
     */
    public static final BillHistoryEntry fromJson(JsonObject jsonObject) {
        BillHistoryEntry billHistoryEntry = new BillHistoryEntry();
        jsonObject.optString("AccountNumber", "");
        jsonObject.optString("DisplayBillAmountThisPeriod", "");
        jsonObject.optString("DocType", "");
        String billingDataBaseDate = jsonObject.optString("BillingDataBaseDate", "");
        billHistoryEntry.billingDataBaseDate = billingDataBaseDate;
        jsonObject.optString("BillingDate", "");
        jsonObject.optString("BillAmountThisPeriod", "");
        jsonObject.optString("TransactionAmountVal", "");
        jsonObject.optString("PowerAmountVal", "");
        jsonObject.optString("TransactionDataBaseDate", "");
        jsonObject.optString("TransactionDate", "");
        jsonObject.optString("TransactionAmount", "");
        jsonObject.optString("TransactionStatus", "");
        jsonObject.optString("PowerAmount", "");
        return billHistoryEntry;
    }
}
