/*
 * Parses the TAG_FORGET_ME response body as JSON and checks its Status against the exact text "1"
 * to pick a Success or a Failure, both carrying the Message text. Any exception while parsing
 * leads to the shared service-unavailable result.
 */
package app.profile;

import result.ApiResult;

import json.JsonObject;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ForgetMeParser extends FunctionReferenceImpl implements Function1 {

    public ForgetMeParser(Object receiver) {
        super(1, receiver, ProfileResponseParser.class, "parseForgetMeData", "parseForgetMeData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p1 = (String) o;
        ApiResult apiResult;
        try {
            JsonObject jsonData = new JsonObject(p1);
            // Only the exact text "1" succeeds. A missing Status reads as the empty string and
            // takes the Failure branch.
            if (Objects.equals(jsonData.optString("Status", ""), "1")) {
                String message = jsonData.optString("Message", "");
                apiResult = new ApiResult.Success<>(message);
            } else {
                String message = jsonData.optString("Message", "");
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
