/*
 * Reads a customer JSON object: top-level customer values, the first entry of its accounts array,
 * and its supplyAddress object. A missing array or object is replaced by an empty one, and an
 * empty array also yields an empty object, so the reads fall back to "".
 */
package app.billing2;

import app.util.StringUtils;

public final class AccountSummary {

    /**
     * json must be non-null, because optString is called on it with no check.
     */
    public static final AccountSummary fromJson(json.JsonObject json) {
        AccountSummary details = new AccountSummary();
        StringUtils.orEmpty(json.optString("customerId", ""));
        StringUtils.orEmpty(json.optString("paymentPlan", ""));
        json.JsonArray jsonArray = json.optJSONArray("accounts");
        if (jsonArray == null) {
            jsonArray = new json.JsonArray();
        }
        // Only index 0 is looked at. An accounts array of three entries still reads just the first
        // one.
        json.JsonObject jsonObject = jsonArray.length() > 0 ? jsonArray.optJSONObject(0) : new json.JsonObject();
        StringUtils.orEmpty(jsonObject.optString("accountNumber", ""));
        StringUtils.orEmpty(jsonObject.optString("accountType", ""));
        StringUtils.orEmpty(jsonObject.optString("supplyPointIdentifier", ""));
        StringUtils.orEmpty(jsonObject.optString("consumption", ""));
        StringUtils.orEmpty(jsonObject.optString("annualConsumption", ""));
        StringUtils.orEmpty(jsonObject.optString("annualBillingAmount", ""));
        StringUtils.orEmpty(json.optString("addressLine1", ""));
        json.JsonObject supplyAddress = json.optJSONObject("supplyAddress");
        if (supplyAddress == null) {
            supplyAddress = new json.JsonObject();
        }
        StringUtils.orEmpty(supplyAddress.optString("addressLine1", ""));
        StringUtils.orEmpty(supplyAddress.optString("suburb", ""));
        StringUtils.orEmpty(supplyAddress.optString("state", ""));
        StringUtils.orEmpty(supplyAddress.optString("postcode", ""));
        return details;
    }
}
