package app.billing2;

import cn.c_2;
import java.util.HashMap;
import app.util.StringUtils;

public final class PaymentRecord {
    public String bankAccountType = "";
    public boolean canBeCancelled;
    public String cancelConfirmationNumber = "";
    public String institutionName = "";
    public String last4Account = "";
    public String paymentAmount = "";
    public String paymentId = "";
    public String postDate = "";
    public String routingNumber = "";

    public PaymentRecord() {
        new HashMap<>();
    }

    /**
     * json must not be null. Every string passes through nullToEmpty, and canBeCancelled is false
     * when the key is missing. Routing and last-four values stay as text, so leading zeros are
     * kept.
     */
    public static final PaymentRecord fromJson(c_2 json) {
        PaymentRecord record = new PaymentRecord();
        record.paymentId = StringUtils.nullToEmpty(json.x("paymentId", ""));
        record.last4Account = StringUtils.nullToEmpty(json.x("last4Account", ""));
        record.bankAccountType = StringUtils.nullToEmpty(json.x("bankAccountType", ""));
        record.paymentAmount = StringUtils.nullToEmpty(json.x("paymentAmount", ""));
        record.postDate = StringUtils.nullToEmpty(json.x("postDate", ""));
        record.institutionName = StringUtils.nullToEmpty(json.x("institutionName", ""));
        record.routingNumber = StringUtils.nullToEmpty(json.x("routingNumber", ""));
        record.cancelConfirmationNumber = StringUtils.nullToEmpty(json.x("cancelConfirmationNumber", ""));
        record.canBeCancelled = StringUtils.orFalse(json.q("canBeCancelled", false));
        return record;
    }
}
