package billing;

import json.JsonObject;

/** The dates a service can start or stop on (IL-CX_010): the first and last allowed days. */
public final class ServiceInfo {
    public String startDate = "";
    public String endDate = "";
    public String minDate = "";
    public String maxDate = "";

    public static ServiceInfo fromJson(JsonObject json) {
        ServiceInfo info = new ServiceInfo();
        info.startDate = json.optString("startDate", "");
        info.endDate = json.optString("endDate", "");
        info.minDate = json.optString("minDate", info.startDate);
        info.maxDate = json.optString("maxDate", info.endDate);
        return info;
    }
}
