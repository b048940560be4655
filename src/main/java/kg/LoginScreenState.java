package kg;

import callback.ApiCallback;
import network.ApiClient;
import parser.ApiResponseParser;
import result.ApiResult;

/**
 * The sign-in help requests (forgot user id, forgot password, problem signing in), sent to
 * UserLogin/GetLoginHelp and UserLogin/CreateUserNotification. Each reply is
 * {"Status": 1, "Message": ...}; the message is what the screen shows.
 */
public final class LoginScreenState extends ApiClient {

    public LoginScreenState(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser getResponseParser() {
        return new ApiResponseParser() {
            @Override
            public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
                return parseBody(apiResponse, statusCode, body -> parseResponseWithSuccessFailed((String) body), requestTag);
            }
        };
    }
}
