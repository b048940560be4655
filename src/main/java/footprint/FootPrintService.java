/*
 * Chooses a parser for a raw API response by its request tag. GET_FOOTPRINT goes to
 * FootPrintParser and SEARCH_FOOTPRINT to SearchFootPrintParser, each given this service as
 * receiver and run with the status code through the inherited parse helpers. Any other tag returns
 * a Failure with empty strings.
 */
package footprint;

import app.util.Preconditions;
import parser.ApiResponseParser;
import result.ApiResult;

public final class FootPrintService extends ApiResponseParser {

    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int responseStatusCode) {
        Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
        Preconditions.checkNotNullParameter(requestTag, "requestTag");

        if (Preconditions.areEqual(requestTag, "GET_FOOTPRINT")) {
            return parseWith(apiResponse, responseStatusCode, new FootPrintParser(this));
        }
        else if (Preconditions.areEqual(requestTag, "SEARCH_FOOTPRINT")) {
            // Default-argument variant: mask 8 leaves the fourth argument at its default
            return ApiResponseParser.parseWithDefaults(this, apiResponse, responseStatusCode, new SearchFootPrintParser(this), null, 8, null);
        }
        return new ApiResult.Failure("", "");
    }
}
