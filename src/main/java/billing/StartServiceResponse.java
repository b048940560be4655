package billing;

import json.JsonObject;

/** The reply to a start-service request (IL-CX_007): its confirmation number, message and
 * whether supplier offers are open (eligible Y). */
public final class StartServiceResponse extends PaymentInfo {
    public String confirmationNumber = "";
    public String returnCode = "";

    public static StartServiceResponse fromJson(JsonObject json) {
        StartServiceResponse response = new StartServiceResponse();
        response.confirmationNumber = json.optString("confirmationNumber", "");
        response.returnCode = json.optString("returnCode", "");
        response.message = json.optString("message", "");
        response.eligibleFlag = json.optString("eligible", "");
        response.eligibilityData = json;
        return response;
    }
}
