/*
 * Routes a raw API response to the parser that matches its request tag and returns the resulting
 * ApiResult. The two notification read tags, UPDATE_NOTIFICATIONS_DETAIL and POST_MESSAGE_REPLY
 * each build a new function object bound to this handler. That object is passed with the response
 * and request code to ApiResponseParser.parseWithParser. UPLOAD_ATTACHMENT is judged by the
 * request code alone, and any other tag goes to buildFailure.
 */
package app.notifications;

import androidx.activity.AppHelpers;

import result.ApiResult;
import parser.ApiResponseParser;
import app.util.Preconditions;

public final class NotificationResponseHandler extends ApiResponseParser {
    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int requestCode) {
        Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
        Preconditions.checkNotNullParameter(requestTag, "requestTag");
        // String switch matching is exact and case-sensitive, so a tag differing only in case
        // falls to the default branch.
        return switch (requestTag) {
            case "GET_NOTIFICATIONS" -> {
                ApiResult<Object> apiResult = ApiResponseParser.parseWithParser(this, apiResponse, requestCode, new GetNotificationsParser(this), null, 8, null);
                yield apiResult;
            }
            case "GET_NOTIFICATIONS_DETAIL" -> {
                ApiResult<Object> apiResult2 = ApiResponseParser.parseWithParser(this, apiResponse, requestCode, new NotificationDetailParser(this), null, 8, null);
                yield apiResult2;
            }
            case "UPDATE_NOTIFICATIONS_DETAIL" -> {
                ApiResult<Object> apiResult3 = ApiResponseParser.parseWithParser(this, apiResponse, requestCode, new UpdateNotificationDetailParser(this), null, 8, null);
                yield apiResult3;

            }
            case "POST_MESSAGE_REPLY" -> {
                ApiResult<Object> apiResult4 = ApiResponseParser.parseWithParser(this, apiResponse, requestCode, new ReplyParser(this), null, 8, null);
                yield apiResult4;
            }
            case "UPLOAD_ATTACHMENT" -> {
                ApiResult appData;
                try {
                    boolean isSuccessful = false;
                    // Only codes 200 through 299 count as success, e.g. 201 succeeds and 304
                    // fails. On success the raw response text is the payload, with no JSON
                    // parsing.
                    if (200 <= requestCode && requestCode < 300) {
                        isSuccessful = true;
                    }
                    if (isSuccessful) {
                        appData = new ApiResult.Success(apiResponse);
                    } else {
                        // A failed upload gets the fixed service-unavailable message, not text
                        // from the server.
                        appData = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
                    }
                } catch (Exception e) {
                    appData =
                            AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
                }
                yield appData;
            }
            // Unknown tags are not parsed; the response and code go straight to buildFailure.
            default -> ApiResponseParser.buildFailure(this, requestCode, apiResponse, null, 4, null);
        };
    }
}
