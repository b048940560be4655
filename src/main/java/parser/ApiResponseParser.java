package parser;

import json.JsonObject;
import kotlin.jvm.functions.Function1;
import result.ApiResult;

/**
 * Base of the per-feature response dispatchers. The networking layer calls
 * {@link #parseResponse(String, String, int)} with the reply body, the request tag and the HTTP
 * status; a dispatcher switches on the tag and hands the body to one of the helpers below with the
 * function that parses that endpoint's envelope. A 2xx status gives the function the whole body;
 * any other status gives a Failure with the server's message and the status; an exception while
 * parsing gives the generic failure.
 */
public abstract class ApiResponseParser {

    public static final String GENERIC_ERROR =
            "We apologize for the inconvenience but the service is currently unavailable, please try again later.";

    /** Dispatches a reply; dispatchers override this one or {@link #parse}. */
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        return parse(apiResponse, requestTag, statusCode);
    }

    public ApiResult<Object> parse(String apiResponse, String requestTag, int statusCode) {
        return parseUnknown(statusCode, apiResponse, requestTag);
    }

    // ---- raw helpers: 2xx -> fn(body), otherwise the server's failure

    public final ApiResult<Object> parseWith(String body, int statusCode, Function1 fn) {
        return parseBody(body, statusCode, fn, null);
    }

    public final ApiResult<Object> parseJsonBody(String body, int statusCode, Function1 fn) {
        return parseBody(body, statusCode, fn, null);
    }

    public final ApiResult<Object> parseRawResponse(String body, int statusCode, Function1 fn) {
        return parseBody(body, statusCode, fn, null);
    }

    public final ApiResult<Object> parseJson(String body, int statusCode, Function1 fn) {
        return parseBody(body, statusCode, fn, null);
    }

    public final ApiResult<Object> handleResponse(String body, int statusCode, Function1 fn) {
        return parseBody(body, statusCode, fn, null);
    }

    public final ApiResult<Object> parseWithTag(String body, int statusCode, Function1 fn, String tag) {
        return parseBody(body, statusCode, fn, tag);
    }

    public final ApiResult<Object> parseJsonBodyWithTag(String body, int statusCode, Function1 fn, String tag) {
        return parseBody(body, statusCode, fn, tag);
    }

    /**
     * The one implementation behind every helper. With a tag, the failure also carries the tag as
     * apiCode and the server's reason (error.reason or scmReasonCode) as errorCode.
     */
    @SuppressWarnings("unchecked")
    public ApiResult<Object> parseBody(String body, int statusCode, Function1 fn, String tag) {
        ApiResult<Object> result;
        if (isSuccessful(statusCode)) {
            try {
                result = (ApiResult<Object>) fn.invoke(body != null ? body : "");
            } catch (Exception e) {
                result = new ApiResult.Failure<>(GENERIC_ERROR, "");
            }
            if (result == null) {
                result = new ApiResult.Failure<>(GENERIC_ERROR, "");
            }
        } else {
            result = serverFailure(body, statusCode);
        }
        if (tag != null) {
            result.apiCode = tag;
        }
        return result;
    }

    // ---- the same helpers in their Kotlin default-arguments form: (parser, body, status, fn, tag, mask, marker)

    public static ApiResult<Object> parseBody$default(ApiResponseParser parser, String body, int statusCode, Function1 fn, String tag, int mask, Object marker) {
        return parser.parseBody(body, statusCode, fn, (mask & 8) != 0 ? null : tag);
    }

    public static ApiResult<Object> parseWithDefaults(ApiResponseParser parser, String body, int statusCode, Function1 fn, String tag, int mask, Object marker) {
        return parseBody$default(parser, body, statusCode, fn, tag, mask, marker);
    }

    public static ApiResult<Object> parseApiResponse(ApiResponseParser parser, String body, int statusCode, Function1 fn, String tag, int mask, Object marker) {
        return parseBody$default(parser, body, statusCode, fn, tag, mask, marker);
    }

    public static ApiResult<Object> parseJsonWithDefaults$default(ApiResponseParser parser, String body, int statusCode, Function1 fn, String tag, int mask, Object marker) {
        return parseBody$default(parser, body, statusCode, fn, tag, mask, marker);
    }

    public static ApiResult<Object> handleStatusResponse(ApiResponseParser parser, String body, int statusCode, Function1 fn, String tag, int mask, Object marker) {
        return parseBody$default(parser, body, statusCode, fn, tag, mask, marker);
    }

    public static ApiResult<Object> parseWithParser(ApiResponseParser parser, String body, int statusCode, Function1 fn, String tag, int mask, Object marker) {
        return parseBody$default(parser, body, statusCode, fn, tag, mask, marker);
    }

    public static ApiResult<Object> parseResponse$default(ApiResponseParser parser, String body, int statusCode, Function1 fn, String tag, int mask, Object marker) {
        return parseBody$default(parser, body, statusCode, fn, tag, mask, marker);
    }

    // ---- unknown tags: 2xx -> Success(body as text), otherwise the server's failure

    public ApiResult<Object> parseUnknown(int statusCode, String body, String tag) {
        ApiResult<Object> result = isSuccessful(statusCode)
                ? new ApiResult.Success<>(body != null ? body : "")
                : serverFailure(body, statusCode);
        if (tag != null) {
            result.apiCode = tag;
        }
        return result;
    }

    public final ApiResult<Object> parseUnknownTag(int statusCode, String body, String tag) {
        return parseUnknown(statusCode, body, tag);
    }

    public static ApiResult<Object> parseOrFail$default(ApiResponseParser parser, int statusCode, String body, String tag, int mask, Object marker) {
        return parser.parseUnknown(statusCode, body, (mask & 4) != 0 ? null : tag);
    }

    public static ApiResult<Object> buildFailure(ApiResponseParser parser, int statusCode, String body, String tag, int mask, Object marker) {
        return parseOrFail$default(parser, statusCode, body, tag, mask, marker);
    }

    public static ApiResult<Object> parseDefaultResponse(ApiResponseParser parser, int statusCode, String body, String tag, int mask, Object marker) {
        return parseOrFail$default(parser, statusCode, body, tag, mask, marker);
    }

    public static ApiResult<Object> handleUnmatchedResponse(ApiResponseParser parser, int statusCode, String body, String tag, int mask, Object marker) {
        return parseOrFail$default(parser, statusCode, body, tag, mask, marker);
    }

    // ---- legacy {"Status":1,"Message":...} replies

    /** {"Status":1,"Message":m} gives Success(m); any other Status gives Failure(m). */
    public final ApiResult<Object> parseResponseWithSuccessFailed(String body) {
        try {
            JsonObject json = new JsonObject(body);
            String message = json.optString("Message", "");
            if (json.optInt("Status", 0) == 1) {
                return new ApiResult.Success<>(message);
            }
            return new ApiResult.Failure<>(message, "");
        } catch (Exception e) {
            return new ApiResult.Failure<>(GENERIC_ERROR, "");
        }
    }

    /** For replies that carry nothing but success: the request went through. */
    public final ApiResult<Object> parseResponseWithSuccessFailedFlag() {
        return new ApiResult.Success<>(Boolean.TRUE);
    }

    /** For replies that carry a success flag ({"flag":b} or {"success":b}): Success(b). */
    public final ApiResult<Object> parseResponseWithSuccessFailedFlag(String body) {
        JsonObject json = new JsonObject(body);
        return new ApiResult.Success<>(json.optBoolean("flag", json.optBoolean("success", true)));
    }

    // ---- shared

    public static boolean isSuccessful(int statusCode) {
        return statusCode >= 200 && statusCode < 300;
    }

    /**
     * A non-2xx reply: the message is error.message, else message, else Message, else the generic
     * text; the reason is error.reason, else scmReasonCode; statusCode is the HTTP status.
     */
    public static ApiResult<Object> serverFailure(String body, int statusCode) {
        String message = "";
        String reason = "";
        try {
            JsonObject json = new JsonObject(body);
            JsonObject error = json.optJsonObject("error");
            if (error != null) {
                message = error.optString("message", "");
                reason = error.optString("reason", "");
            }
            if (message.isEmpty()) {
                message = json.optString("message", "");
            }
            if (message.isEmpty()) {
                message = json.optString("Message", "");
            }
            if (reason.isEmpty()) {
                reason = json.optString("scmReasonCode", "");
            }
        } catch (Exception ignored) {
            // not a JSON object: the generic text below
        }
        ApiResult<Object> failure = new ApiResult.Failure<>(message.isEmpty() ? GENERIC_ERROR : message, reason);
        failure.statusCode = statusCode;
        return failure;
    }
}
