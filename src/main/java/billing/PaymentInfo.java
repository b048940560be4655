package billing;

import json.JsonObject;

/**
 * Whether an account may be paid as a guest (IL-CX_070): the eligible flag as sent, the server's
 * reason when not, and the whole reply for the pay-bill screen.
 */
public class PaymentInfo {
    public String eligibleFlag = "";
    public String message = "";
    public String accountNumber = "";
    /** The account's type (e.g. RES), sent with a new payment method. */
    public String accountType = "";
    public JsonObject eligibilityData;
    /** As the card details of a bill payment: whether card payment is offered, and the gateway token of the card. */
    public boolean enabled;
    public String paymentToken = "";
    /** The payer and the date of a bill payment made with this card (yyyy-MM-dd). */
    public String firstName = "";
    public String lastName = "";
    public String paymentDate = "";

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public static PaymentInfo fromJson(JsonObject json) {
        PaymentInfo info = new PaymentInfo();
        info.eligibleFlag = json.optString("eligible", "");
        info.message = json.optString("message", "");
        info.accountNumber = json.optString("accountNumber", "");
        info.accountType = json.optString("accountType", "");
        info.eligibilityData = json;
        return info;
    }
}
