package app.billing2;

import app.util.StringUtils;

public final class AccountSummary {

    /**
     * json must not be null. Only the first element of accounts is read. A missing or empty array
     * falls back to a fresh object, so the reads below never run on null.
     */
    public static final AccountSummary fromJson(cn.c_2 json) {
        AccountSummary details = new AccountSummary();
        StringUtils.orEmpty(json.x("customerId", ""));
        StringUtils.orEmpty(json.x("paymentPlan", ""));
        cn.a_2 jsonArray = json.t("accounts");
        if (jsonArray == null) {
            jsonArray = new cn.a_2();
        }
        // With three accounts, index 0 is used and indexes 1 and 2 are ignored.
        cn.c_2 jsonObject = jsonArray.g() > 0 ? jsonArray.j(0) : new cn.c_2();
        StringUtils.orEmpty(jsonObject.x("accountNumber", ""));
        StringUtils.orEmpty(jsonObject.x("accountType", ""));
        StringUtils.orEmpty(jsonObject.x("supplyPointIdentifier", ""));
        StringUtils.orEmpty(jsonObject.x("consumption", ""));
        StringUtils.orEmpty(jsonObject.x("annualConsumption", ""));
        StringUtils.orEmpty(jsonObject.x("annualBillingAmount", ""));
        StringUtils.orEmpty(json.x("addressLine1", ""));
        cn.c_2 supplyAddress = json.u("supplyAddress");
        if (supplyAddress == null) {
            supplyAddress = new cn.c_2();
        }
        StringUtils.orEmpty(supplyAddress.x("addressLine1", ""));
        StringUtils.orEmpty(supplyAddress.x("suburb", ""));
        StringUtils.orEmpty(supplyAddress.x("state", ""));
        StringUtils.orEmpty(supplyAddress.x("postcode", ""));
        return details;
    }
}
