/*
 * Parses a stop-service reply into the confirmation number, return code and message fields of
 * ServiceDetails.
 */
package billing;

import json.JsonObject;

/** The reply to a stop-service request (IL-CX_011). */
public final class StopServiceResponse extends ServiceDetails {
    /**
     * Each missing key yields the empty-string default.
     */
    public static StopServiceResponse fromJson(JsonObject json) {
        StopServiceResponse response = new StopServiceResponse();
        response.confirmationNumber = json.optString("confirmationNumber", "");
        response.returnCode = json.optString("returnCode", "");
        response.message = json.optString("message", "");
        return response;
    }
}
