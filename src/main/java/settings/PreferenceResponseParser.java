/*
 * Turns notification-preference replies into results by request tag: alerts into AlertsData, time
 * zones into a TimeZoneInfo list, and update and token requests into a success/failed flag; other
 * tags go to parseUnknown.
 */
package settings;

import java.util.ArrayList;

import app.alerts.model.TimeZoneInfo;
import com.pelnelio.scm.module.outage.model.AlertsData;
import json.JsonArray;
import json.JsonObject;
import parser.ApiResponseParser;
import result.ApiResult;

/** Reads the notification-preference replies. */
public final class PreferenceResponseParser extends ApiResponseParser {

    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        // Switching on a null String throws, so a missing tag goes straight to parseUnknown.
        if (requestTag == null) {
            return parseUnknown(statusCode, apiResponse, null);
        }
        switch (requestTag) {
            case "GET_ALERTS":
                return parseBody(apiResponse, statusCode,
                        body -> new ApiResult.Success<>(AlertsData.fromJson(new JsonObject((String) body))), requestTag);
            case "GET_TIMEZONES":
                return parseBody(apiResponse, statusCode, body -> parseTimeZones((String) body), requestTag);
            case "IL-CX_082":
            case "UPDATE_PREFERENCE":
            case "REGISTER_TOKEN":
            case "UPDATE_TOKEN":
                // The body is ignored here; the result comes only from
                // parseResponseWithSuccessFailedFlag.
                return parseBody(apiResponse, statusCode, body -> parseResponseWithSuccessFailedFlag(), requestTag);
            default:
                return parseUnknown(statusCode, apiResponse, requestTag);
        }
    }

    /** {"Status": 1, "Message": ..., "Data": [{TimeZoneName, UTCOffsetMinute}, ...]}. */
    private static ApiResult<Object> parseTimeZones(String body) {
        JsonObject json = new JsonObject(body);
        // A Status other than 1, or none (read as 0), fails with Message or GENERIC_ERROR and no
        // reason code.
        if (json.optInt("Status", 0) != 1) {
            return new ApiResult.Failure<>(json.optString("Message", GENERIC_ERROR), "");
        }
        ArrayList<TimeZoneInfo> zones = new ArrayList<>();
        JsonArray data = json.optJsonArray("Data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JsonObject item = data.optJsonObject(i);
                // Non-object entries are skipped; a missing Data array still succeeds, with an
                // empty list.
                if (item != null) {
                    zones.add(TimeZoneInfo.CREATOR.fromJson(item));
                }
            }
        }
        return new ApiResult.Success<>(zones);
    }
}
