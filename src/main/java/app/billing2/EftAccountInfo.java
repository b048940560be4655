/*
 * Builds EFT enrollment details from a JSON object. It copies the enrolled and payEarly flags,
 * which default to false, and four strings: next payment date, last four account digits, routing
 * number and account type. The strings fall back to "".
 */
package app.billing2;

import app.util.StringUtils;

public final class EftAccountInfo {

    public boolean enrolled;

    public boolean payEarly;

    public String nextPaymentDate = "";

    public String last4Account = "";

    public String routingNumber = "";

    public String bankAccountType = "";

    /**
     * json must be non-null, because it is dereferenced without a check.
     */
    public static final EftAccountInfo fromJson(json.JsonObject json) {
        EftAccountInfo eftAccountInfo = new EftAccountInfo();
        StringUtils.orEmpty(json.optString("eftAccountId", ""));
        eftAccountInfo.enrolled = json.optBoolean("enrolled", false);
        eftAccountInfo.nextPaymentDate = StringUtils.orEmpty(json.optString("nextPaymentDate", ""));
        eftAccountInfo.last4Account = StringUtils.orEmpty(json.optString("last4Account", ""));
        eftAccountInfo.routingNumber = StringUtils.orEmpty(json.optString("routingNumber", ""));
        eftAccountInfo.bankAccountType = StringUtils.orEmpty(json.optString("bankAccountType", ""));
        StringUtils.orEmpty(json.optString("amount", ""));
        // payEarly is read only after the string fields; the order has no effect, since each key
        // is read independently.
        eftAccountInfo.payEarly = json.optBoolean("payEarly", false);
        json.optBoolean("canPayEarly", false);
        json.optBoolean("canEdit", false);
        return eftAccountInfo;
    }
}
