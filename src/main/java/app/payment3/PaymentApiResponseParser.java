/*
 * Routes each payment API response to a parser chosen by its request tag, and holds the envelope
 * logic those parsers rely on. parseResponse switches on the tag. Most tags hand the body to
 * parseResponseOrError with one of the function-reference parsers, others go to helpers inherited
 * from ApiResponseParser, and the auth-token tag is parsed inline. parseResponseOrError checks the
 * HTTP code and the body's own "statusCode", passes the "content" text to the parser on success,
 * and otherwise builds a failure carrying message, reason and status code.
 */
package app.payment3;

import result.ApiResult;

import json.JsonObject;

import app.util.StringUtils;

import parser.ApiResponseParser;

import kotlin.jvm.functions.Function1;

import paymentmodel.AuthTokenInfo;

import app.util.Preconditions;

public final class PaymentApiResponseParser extends ApiResponseParser {

    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int resultCode) {
        // Both null checks come before the switch, since switching on a null string throws.
        Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
        Preconditions.checkNotNullParameter(requestTag, "requestTag");
        // Each case builds a fresh parser bound to this instance. Tags not listed here fall to the
        // default branch.
        switch (requestTag) {
            case "GET_ROUTING_NUMBER":
                return parseResponseOrError(apiResponse, resultCode, new RoutingNumberParser(this));
            case "ADD_CARD":
                return parseResponseOrError(apiResponse, resultCode, new CardAddedParser(this));
            case "UPDATE_CARD":
                return parseResponseOrError(apiResponse, resultCode, new CardUpdatedParser(this));
            case "DELETE_CARD":
                return parseResponseOrError(apiResponse, resultCode, new DeleteCardParser(this));
            case "CREATE_PAYMENT_USER":
                return parseResponseOrError(apiResponse, resultCode, new CreateUserParser(this));
            case "CHECK_USER_EXISTENCE":
                return parseResponseOrError(apiResponse, resultCode, new CheckUserStatusParser(this));
            case "GET_AUTHTOKEN_TAG":
                // This branch has no try and ignores resultCode, so a body that is not JSON throws
                // out of parseResponse.
                JsonObject jsonObject = new JsonObject(apiResponse);
                // The presence of "access_token" alone decides the outcome. For example,
                // {"error":"x"} gives Failure("Token not received").
                if (jsonObject.values.containsKey("access_token")) {
                    AuthTokenInfo tokenInfo = new AuthTokenInfo();
                    // Only the token string is stored on the returned AuthTokenInfo.
                    tokenInfo.token = jsonObject.optString("access_token", "");
                    Preconditions.checkNotNullExpressionValue(jsonObject.optString("token_type", ""), "jsonObject.optString(\"token_type\")");
                    jsonObject.optLong("expires_in", 3600L);
                    return new ApiResult.Success(tokenInfo);
                } else {
                    return new ApiResult.Failure("Token not received", "");
                }
            case "GET_PAYMENT_METHOD_TAG":
                // This tag uses the inherited parseRawResponse rather than the envelope method
                // below.
                return parseRawResponse(apiResponse, resultCode, new PaymentMethodsParser(this));
            case "ADD_PAYMENT_METHOD_BANK":
            case "DELETE_CREDIT_CARD_TAG":
            case "UPDATE_CREDIT_CARD_TAG":
            case "UPDATE_DEFAULT_CARD_TAG":
            case "UPDATE_PAYMENT_METHOD_TAG":
                // These five tags share one parser, which delegates to this class's
                // parseResponseWithSuccessFailed.
                return parseRawResponse(apiResponse, resultCode, new SuccessFailedResponseParser(this));
            case "MAKE_PRE_LOGIN_PAYMENT":
            case "MAKE_POST_LOGIN_CARD_PAYMENT":
            case "MAKE_PRE_LOGIN_TOKENIZED_PAYMENT":
                // Three payment tags share PaymentResponseParser, so they all get a BankDetails on
                // success.
                return parseResponseOrError(apiResponse, resultCode, new PaymentResponseParser(this));
            case "GET_CONVENIENCE_FEE":
                return parseResponseOrError(apiResponse, resultCode, new ConvenienceFeeParser(this));
            case "VALIDATE_BANK_DETAILS":
                // This tag and the tags below it go through the inherited parseApiResponse rather
                // than parseResponseOrError.
                return ApiResponseParser.parseApiResponse(this, apiResponse, resultCode, new NachaValidationParser(this), null, 8, null);
            case "DELETE_BANK_PROFILE":
                return ApiResponseParser.parseApiResponse(this, apiResponse, resultCode, new DeleteBankProfileParser(this), null, 8, null);
            case "IL-CX_044":
                return ApiResponseParser.parseApiResponse(this, apiResponse, resultCode, new OneTimePaymentParser(this), null, 8, null);
            case "GET_ALL_PROFILE":
                return parseResponseOrError(apiResponse, resultCode, new GetAllProfileParser(this));
            case "GET_CUSTOMER_PAYMENT_PLAN":
            case "SAVE_PAYMENT_PLAN":
            case "GENERATE_BILL_SCHEDULE":
            case "UPDATE_PAYMENT_METHOD_FOR_PAYMENT_PLAN":
                // Four payment-plan tags share PaymentPlanParser, so each yields an EntryList on
                // success.
                return ApiResponseParser.parseApiResponse(this, apiResponse, resultCode, new PaymentPlanParser(this), null, 8, null);
            case "CANCEL_PAYMENT_PLAN":
                return ApiResponseParser.parseApiResponse(this, apiResponse, resultCode, new CancelPaymentPlanParser(this), null, 8, null);
            case "GET_PAYMENT_METHOD_FOR_PAYMENT_PLAN":
                return ApiResponseParser.parseApiResponse(this, apiResponse, resultCode, new PaymentPlanMethodParser(this), null, 8, null);
            case "GET_UNPAID_BILLS":
                return ApiResponseParser.parseApiResponse(this, apiResponse, resultCode, new UnpaidBillsParser(this), null, 8, null);
            default:
                // Unknown tags are handed to the inherited default handler with the code and body.
                return ApiResponseParser.parseDefaultResponse(this, resultCode, apiResponse, null, 4, null);
        }
    }

    // A 2xx envelope with a 2xx "statusCode" hands its "content" to the parser; everything else
    // becomes a failure carrying the server message, reason and status code.
    public final <T> ApiResult<T> parseResponseOrError(String response, int resultCode, Function1<? super String, ? extends ApiResult<? extends T>> parser) {
        String text;
        // Only an HTTP 2xx code looks inside the envelope. For example, 204 enters here, while 302
        // or 500 skip to the error extraction at the end of the method.
        if (200 <= resultCode && resultCode < 300) {
            Object result;
            try {
                JsonObject content;
                JsonObject objError;
                JsonObject responseJSON = new JsonObject(response);
                // The body's statusCode is read as text with a default of 0. "201" passes the
                // range check, while a missing or non-numeric value becomes 0 and takes the
                // failure branch.
                int statusCode = StringUtils.toIntOrDefault(responseJSON.optString("statusCode", ""), 0);
                boolean isSuccess = true;
                if (200 > statusCode || statusCode >= 300) {
                    isSuccess = false;
                }
                if (isSuccess) {
                    // A missing "content" hands the parser "{}", so parsers always receive JSON
                    // text rather than an empty string.
                    if (responseJSON.values.containsKey("content")) {
                        text = new JsonObject(response).optString("content", "");
                    } else {
                        text = "{}";
                    }
                    Preconditions.checkNotNullExpressionValue(text, "if (responseJSON.has(\"co…ring(\"content\") else \"{}\"");
                    // Any exception thrown by the parser lands in the catch below rather than
                    // reaching the caller.
                    result = parser.invoke(text);
                } else {
                    content = responseJSON.optJsonObject("content");
                    // A non-empty content.responseText takes priority over every other message
                    // source.
                    String responseText = content != null ? content.optString("responseText", "") : null;
                    objError = responseJSON.optJsonObject("error");
                    if (StringUtils.isNotEmpty(responseText)) {
                        result = new ApiResult.Failure(StringUtils.orEmpty(responseText), null, 2);
                    } else {
                        // This falls back to the top-level "message" when "error" is absent or its
                        // message is null.
                        if (objError == null || (text = objError.optString("message", "")) == null) {
                            text = responseJSON.optString("message", "");
                        }
                        Preconditions.checkNotNullExpressionValue(text, "error?.optString(\"messag…JSON.optString(\"message\")");
                        result = new ApiResult.Failure(text, "");
                    }
                    // The reason comes from error.reason, else from the top-level "scmReasonCode".
                    // For example, {"statusCode":"400","message":"Bad","scmReasonCode":"R1"} gives
                    // Failure("Bad") with reason "R1" and statusCode 400.
                    String reason = objError != null ? objError.optString("reason", "") : null;
                    if (reason == null) {
                        reason = responseJSON.optString("scmReasonCode", "");
                        Preconditions.checkNotNullExpressionValue(reason, "responseJSON.optString(\"scmReasonCode\")");
                    }
                    ((ApiResult) result).setReason(reason);
                    ((ApiResult) result).statusCode = statusCode;
                }
            } catch (Exception e) {
                // The catch parses the whole response again. If the body itself is not JSON, this
                // throws out of the method.
                JsonObject errorJSON = new JsonObject(response);
                JsonObject objError2 = errorJSON.optJsonObject("error");
                String message = objError2 != null ? objError2.optString("message", "") : null;
                if (message == null) {
                    message = errorJSON.optString("message", "");
                }
                Preconditions.checkNotNullExpressionValue(message, "error?.optString(\"messag…JSON.optString(\"message\")");
                // On this path the recorded statusCode is the HTTP resultCode, not the body's
                // statusCode.
                result = new ApiResult.Failure(message, "");
                String reason = objError2 != null ? objError2.optString("reason", "") : null;
                if (reason == null) {
                    String scmReasonCode = errorJSON.optString("scmReasonCode", "");
                    Preconditions.checkNotNullExpressionValue(scmReasonCode, "responseJSON.optString(\"scmReasonCode\")");
                    ((ApiResult) result).setReason(scmReasonCode);
                } else {
                    ((ApiResult) result).setReason(reason);
                }
                ((ApiResult) result).statusCode = resultCode;
            }
            return (ApiResult<T>) result;
        }
        // For a non-2xx code, a body like {"error":{"message":"Down","reason":"X"}} with 500 gives
        // Failure("Down") with reason "X" and statusCode 500. There is no try here, so a non-JSON
        // error body throws.
        JsonObject errorResponseJSON = new JsonObject(response);
        JsonObject objError3 = errorResponseJSON.optJsonObject("error");
        String errorMessage = objError3 != null ? objError3.optString("message", "") : null;
        if (errorMessage == null) {
            errorMessage = errorResponseJSON.optString("message", "");
        }
        Preconditions.checkNotNullExpressionValue(errorMessage, "error?.optString(\"messag…JSON.optString(\"message\")");
        ApiResult apiResult = new ApiResult.Failure(errorMessage, "");
        apiResult.statusCode = resultCode;
        String reason2 = objError3 != null ? objError3.optString("reason", "") : null;
        if (reason2 == null) {
            String scmReasonCode = errorResponseJSON.optString("scmReasonCode", "");
            Preconditions.checkNotNullExpressionValue(scmReasonCode, "responseJSON.optString(\"scmReasonCode\")");
            apiResult.setReason(scmReasonCode);
            return (ApiResult<T>) apiResult;
        }
        apiResult.setReason(reason2);
        return (ApiResult<T>) apiResult;
    }
}
