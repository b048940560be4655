package app.efficiency2;

import json.JsonObject;

import java.util.Objects;

import app.util.StringUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import result.ApiResult;

/**
 * Unenrolment succeeds only when Status is exactly 1.
 */
public final class ParseUnenrollDataFunction extends FunctionReferenceImpl implements Function1 {
    public ParseUnenrollDataFunction(Object obj) {
        super(1, obj, EfficiencyResponseParser.class, "parseUnenrollData", "parseUnenrollData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        ApiResult failure;
        Preconditions.checkNotNullParameter(response, "p0");
        Object obj = this.receiver;
        Objects.requireNonNull((EfficiencyResponseParser) obj);
        try {
            JsonObject jsonObject = new JsonObject(response);
            String empty = "";
            // A missing Status reads as 0, so it fails.
            if (jsonObject.optInt("Status", 0) == 1) {
                failure = new ApiResult.Success(Boolean.TRUE);
            } else if (StringUtils.isNotEmpty(jsonObject.optString("Message", empty))) {
                String optString = jsonObject.optString("Message", empty);
                Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(\"Message\")");
                failure = new ApiResult.Failure(optString, empty);
            } else {
                // Neither success nor a message, so the generic service-unavailable text is used.
                failure = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", empty);
            }
        } catch (Exception e) {
            failure = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return failure;
    }
}
