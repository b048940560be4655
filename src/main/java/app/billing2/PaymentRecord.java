/*
 * Describes one bank payment as shown in a payment history, built by fromJson from a JSON object.
 * The amount, date and account details stay as received strings. A missing key leaves an empty
 * string, or false for whether the payment can be cancelled.
 */
package app.billing2;

import json.JsonObject;
import java.util.HashMap;
import app.util.StringUtils;

public final class PaymentRecord {
    public String bankAccountType = "";
    public boolean canBeCancelled;
    public String cancelConfirmationNumber = "";
    public String institutionName = "";
    /**
     * Holds only the account's last four digits as received, not the full number.
     */
    public String last4Account = "";
    public String paymentAmount = "";
    public String paymentId = "";
    public String postDate = "";
    public String routingNumber = "";

    public PaymentRecord() {
        new HashMap<>();
    }

    public static final PaymentRecord fromJson(JsonObject json) {
        PaymentRecord record = new PaymentRecord();
        record.paymentId = StringUtils.nullToEmpty(json.optString("paymentId", ""));
        record.last4Account = StringUtils.nullToEmpty(json.optString("last4Account", ""));
        record.bankAccountType = StringUtils.nullToEmpty(json.optString("bankAccountType", ""));
        record.paymentAmount = StringUtils.nullToEmpty(json.optString("paymentAmount", ""));
        record.postDate = StringUtils.nullToEmpty(json.optString("postDate", ""));
        record.institutionName = StringUtils.nullToEmpty(json.optString("institutionName", ""));
        record.routingNumber = StringUtils.nullToEmpty(json.optString("routingNumber", ""));
        record.cancelConfirmationNumber = StringUtils.nullToEmpty(json.optString("cancelConfirmationNumber", ""));
        // A missing "canBeCancelled" reads as false, so a payment is not offered for cancellation
        // unless the server says it can be.
        record.canBeCancelled = StringUtils.orFalse(json.optBoolean("canBeCancelled", false));
        return record;
    }
}
