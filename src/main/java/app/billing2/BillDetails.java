/*
 * Turns a bill JSON object into three lists: discount, recurring-charge and usage lines. Each list
 * is read from its own array key. A missing array counts as empty, so all three fields are
 * non-null after fromJson. Each array element yields exactly one entry, even when it is null or
 * not an object, so a list's size always equals its array's length.
 */
package app.billing2;

import charges.DiscountDetail;
import charges.RecurringDetail;
import charges.UsageDetail;

import java.util.ArrayList;

public final class BillDetails {

    /**
     * Filled from listBillDiscountDetails; empty, not null, after fromJson when that key is
     * absent.
     */
    public ArrayList<DiscountDetail> billDiscountDetails;

    /**
     * Filled from listBillRecurringDetails with one entry per array element.
     */
    public ArrayList<RecurringDetail> billRecurringDetails;

    /**
     * Filled from the singular key listBillUsageDetail, which must match the payload exactly.
     */
    public ArrayList<UsageDetail> billUsageDetails;

    /**
     * json must be non-null, because optJSONArray is called on it directly.
     */
    public static final BillDetails fromJson(json.JsonObject json) {
        BillDetails billDetails = new BillDetails();
        json.JsonArray discountArray = json.optJSONArray("listBillDiscountDetails");
        if (discountArray == null) {
            discountArray = new json.JsonArray();
        }
        int discountCapacity = discountArray.length();
        // Sized to the array length, so adding the entries never grows the list. For an array of
        // 3, the list is created with capacity 3 and ends with size 3.
        billDetails.billDiscountDetails = new ArrayList<DiscountDetail>(discountCapacity);
        int discountCount = discountArray.length();
        for (int i = 0; i < discountCount; i++) {
            ArrayList<DiscountDetail> billDiscountDetails = billDetails.billDiscountDetails;
            json.JsonObject innerJsonObject = discountArray.optJSONObject(i);
            // A null element becomes an empty object instead of being skipped, keeping the
            // one-entry-per-element count.
            if (innerJsonObject == null) {
                innerJsonObject = new json.JsonObject();
            }
            DiscountDetail chatSessionHelper = new DiscountDetail();
            innerJsonObject.optString("recid", "");
            innerJsonObject.optString("Type", "");
            innerJsonObject.optString("AppliesTo", "");
            innerJsonObject.optString("Description", "");
            innerJsonObject.optString("Amount", "");
            billDiscountDetails.add(chatSessionHelper);
        }

        json.JsonArray recurringArray = json.optJSONArray("listBillRecurringDetails");
        if (recurringArray == null) {
            recurringArray = new json.JsonArray();
        }
        int recurringCapacity = recurringArray.length();
        billDetails.billRecurringDetails = new ArrayList<RecurringDetail>(recurringCapacity);

        int recurringCount = recurringArray.length();
        for (int i = 0; i < recurringCount; i++) {
            ArrayList<RecurringDetail> billRecurringDetails = billDetails.billRecurringDetails;
            json.JsonObject innerJsonObject = recurringArray.optJSONObject(i);
            if (innerJsonObject == null) {
                innerJsonObject = new json.JsonObject();
            }
            RecurringDetail recurringDetail = new RecurringDetail();
            innerJsonObject.optString("recid", "");
            innerJsonObject.optString("Description", "");
            innerJsonObject.optString("Period", "");
            innerJsonObject.optString("Rate", "");
            innerJsonObject.optString("Charge", "");
            billRecurringDetails.add(recurringDetail);
        }

        // The usage keys, including "Tarrif" below, are matched exactly as written.
        json.JsonArray usageArray = json.optJSONArray("listBillUsageDetail");
        if (usageArray == null) {
            usageArray = new json.JsonArray();
        }
        int usageCapacity = usageArray.length();
        billDetails.billUsageDetails = new ArrayList<UsageDetail>(usageCapacity);

        int usageCount = usageArray.length();
        // Same pattern as the two loops above: one UsageDetail is appended per index, in array
        // order.
        for (int i = 0; i < usageCount; i++) {
            ArrayList<UsageDetail> billUsageDetails = billDetails.billUsageDetails;
            json.JsonObject innerJsonObject = usageArray.optJSONObject(i);
            if (innerJsonObject == null) {
                innerJsonObject = new json.JsonObject();
            }
            UsageDetail currencyFormatter = new UsageDetail();
            innerJsonObject.optString("recid", "");
            innerJsonObject.optString("Tarrif", "");
            innerJsonObject.optString("Description", "");
            innerJsonObject.optString("Seq", "");
            innerJsonObject.optString("Consumption", "");
            innerJsonObject.optString("Rate", "");
            innerJsonObject.optString("Charge", "");
            billUsageDetails.add(currencyFormatter);
        }

        return billDetails;
    }
}
