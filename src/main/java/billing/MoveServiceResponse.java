/*
 * Builds a move-service reply from JSON, filling the confirmation number, return code and message
 * inherited from MeterDetails.
 */
package billing;

import json.JsonObject;

/** The reply to a move-service request (IL-CX_012). */
public final class MoveServiceResponse extends MeterDetails {
    /**
     * A missing key leaves the field at the empty-string default.
     */
    public static MoveServiceResponse fromJson(JsonObject json) {
        MoveServiceResponse response = new MoveServiceResponse();
        response.confirmationNumber = json.optString("confirmationNumber", "");
        response.returnCode = json.optString("returnCode", "");
        response.message = json.optString("message", "");
        return response;
    }
}
