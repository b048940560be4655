/*
 * Turns the raw body of an add-account response into an ApiResult, as a function object that
 * ProfileResponseParser passes to parseResponse$default for the ADD_NEW_ACCOUNT_URL tag. The body
 * is read as JSON. A numeric Status of 1 gives a Success carrying Message, any other Status gives
 * a Failure with Message, and an exception leads to the shared service-unavailable result.
 */
package app.profile;

import result.ApiResult;

import json.JsonObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.StringUtils;

public final class AddNewAccountParser extends FunctionReferenceImpl implements Function1 {

    public AddNewAccountParser(Object receiver) {
        super(1, receiver, ProfileResponseParser.class, "parseAddNewAccount", "parseAddNewAccount(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        // The cast sits outside the try, so a non-String argument throws ClassCastException
        // instead of becoming the error result.
        String p1 = (String) o;
        ApiResult apiResult;
        try {
            JsonObject jsonResponse = new JsonObject(p1);
            // Status is compared as a number with 0 as the fallback, unlike ForgetMeParser's exact
            // text match.
            if (StringUtils.toIntOrDefault(jsonResponse.optString("Status", ""), 0) == 1) {
                String message = jsonResponse.optString("Message", "");
                apiResult = new ApiResult.Success<>(message);
            } else {
                String message = jsonResponse.optString("Message", "");
                apiResult = new ApiResult.Failure(message, "");
            }
        } catch (Exception e) {
            apiResult = androidx.activity.AppHelpers.i(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return apiResult;
    }
}
