package app.billing2;

import app.util.StringUtils;

/**
 * Enrollment state for EFT payments. The string fields start as empty strings rather than null.
 */
public final class EftAccountInfo {

    public boolean enrolled;

    public boolean payEarly;

    public String nextPaymentDate = "";

    public String last4Account = "";

    public String routingNumber = "";

    public String bankAccountType = "";

    /**
     * A fresh instance is built on every call. json is used without a null check, so it must not
     * be null.
     */
    public static final EftAccountInfo fromJson(cn.c_2 json) {
        EftAccountInfo eftAccountInfo = new EftAccountInfo();
        StringUtils.orEmpty(json.x("eftAccountId", ""));
        eftAccountInfo.enrolled = json.q("enrolled", false);
        eftAccountInfo.nextPaymentDate = StringUtils.orEmpty(json.x("nextPaymentDate", ""));
        eftAccountInfo.last4Account = StringUtils.orEmpty(json.x("last4Account", ""));
        eftAccountInfo.routingNumber = StringUtils.orEmpty(json.x("routingNumber", ""));
        eftAccountInfo.bankAccountType = StringUtils.orEmpty(json.x("bankAccountType", ""));
        StringUtils.orEmpty(json.x("amount", ""));
        eftAccountInfo.payEarly = json.q("payEarly", false);
        json.q("canPayEarly", false);
        json.q("canEdit", false);
        return eftAccountInfo;
    }
}
