/*
 * Turns a raw API response into an ApiResult based only on the request tag. The TAG_BASE64_DATA
 * tag wraps the response text unchanged as a Success, and every other tag yields a Failure with a
 * fixed service-unavailable message and an empty code.
 */
package app.download;

import parser.ApiResponseParser;
import result.ApiResult;
import app.util.Preconditions;

public final class ApiResultParser extends ApiResponseParser {

    @Override
    public ApiResult<Object> parse(String apiResponse, String requestTag, int connectionErrorCode) {
        Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
        Preconditions.checkNotNullParameter(requestTag, "requestTag");
        if (Preconditions.areEqual(requestTag, "TAG_BASE64_DATA")) {
            return new ApiResult.Success<>(apiResponse);
        }
        String message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
        String code = "";
        return new ApiResult.Failure(message, code);
    }
}
