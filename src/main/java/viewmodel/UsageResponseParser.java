/*
 * Turns usage reply bodies into typed results chosen by request tag. GET_USAGE_METER gives a meter
 * list, IL-CX_057 gives a usage record, and a null or other tag gets the generic handling.
 */
package viewmodel;

import com.pelnelio.scm.module.usage.model.UsageMeterData;
import json.JsonObject;
import model.UsageData;
import parser.ApiResponseParser;
import result.ApiResult;

/** Reads the usage replies: the account's meters and a meter's usage. */
public final class UsageResponseParser extends ApiResponseParser {

    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        // Checked before the switch, because switching on a null String would throw.
        if (requestTag == null) {
            return parseUnknown(statusCode, apiResponse, null);
        }
        switch (requestTag) {
            case "GET_USAGE_METER":
                // parseBody is given a lambda that reads the body as JSON text.
                return parseBody(apiResponse, statusCode,
                        body -> new ApiResult.Success<>(UsageMeterData.listFromJson(new JsonObject((String) body))), requestTag);
            case "IL-CX_057":
                return parseBody(apiResponse, statusCode,
                        body -> new ApiResult.Success<>(UsageData.fromJson(new JsonObject((String) body))), requestTag);
            default:
                return parseUnknown(statusCode, apiResponse, requestTag);
        }
    }
}
