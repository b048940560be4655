package billing;

import json.JsonObject;

/**
 * The outcome of a bank or card payment: whether it went through, its receipt number and the
 * server's text. Card payments read it from the reply content (status 1 is success).
 */
public final class BankDetails {
    public boolean paymentSuccess;
    public String receiptNumber = "";
    public String message = "";
    public double paymentAmount;

    public static BankDetails fromJson(JsonObject json) {
        BankDetails details = new BankDetails();
        details.paymentSuccess = json.optInt("status", 0) == 1;
        details.receiptNumber = json.optString("receiptNumber", "");
        details.message = json.optString("responseText", "");
        details.paymentAmount = json.optDouble("paymentAmount", 0.0d);
        return details;
    }
}
