package app.maintenance;

import json.JsonObject;

/**
 * The maintenance status the server reports at start-up (GET_MAINTENANCE_TAG): whether the
 * service is under maintenance and the message to show meanwhile.
 */
public final class MaintenanceResponse {

    public boolean underMaintenance;
    public String message = "";

    /** Reads {"underMaintenance": bool, "message": text}. */
    public static MaintenanceResponse fromJson(JsonObject json) {
        MaintenanceResponse response = new MaintenanceResponse();
        response.underMaintenance = json.optBoolean("underMaintenance", false);
        response.message = json.optString("message", "");
        return response;
    }
}
