/*
 * Turns an outage reply into an ApiResult. The request tag picks which model reads the JSON body,
 * and the status code and raw text go to the base-class helpers.
 */
package reporting;

import app.outagedata.OutageSummary;
import com.pelnelio.scm.module.outage.model.AccountToReportOutageData;
import com.pelnelio.scm.module.outage.model.SetOutageReportData;
import json.JsonObject;
import parser.ApiResponseParser;
import result.ApiResult;

/** Reads the outage replies: the outage list, the addresses to report at, a report's result. */
public final class OutageResponseParser extends ApiResponseParser {

    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        // A missing tag cannot pick a model, so the reply takes the generic path with no tag.
        if (requestTag == null) {
            return parseUnknown(statusCode, apiResponse, null);
        }
        switch (requestTag) {
            case "GET_OUTAGES":
                // Each lambda gets the body as an Object, casts it to String and builds the model
                // from it as JSON.
                return parseBody(apiResponse, statusCode,
                        body -> new ApiResult.Success<>(OutageSummary.fromJson(new JsonObject((String) body))), requestTag);
            case "IL-CX_081":
                return parseBody(apiResponse, statusCode,
                        body -> new ApiResult.Success<>(AccountToReportOutageData.fromJson(new JsonObject((String) body))), requestTag);
            case "IL-CX_067":
                return parseBody(apiResponse, statusCode,
                        body -> new ApiResult.Success<>(SetOutageReportData.fromJson(new JsonObject((String) body))), requestTag);
            // Any other tag takes the generic path, which is given the tag.
            default:
                return parseUnknown(statusCode, apiResponse, requestTag);
        }
    }
}
