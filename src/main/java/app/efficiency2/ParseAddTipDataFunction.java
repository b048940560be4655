/*
 * Turns an add-saving-tip response into an ApiResult. It returns Success(TRUE) when Status is 1,
 * otherwise a Failure with the server's Message, or a generic unavailable text when that Message
 * is empty.
 */
package app.efficiency2;

import json.JsonObject;

import java.util.Objects;

import app.util.StringUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import result.ApiResult;

public final class ParseAddTipDataFunction extends FunctionReferenceImpl implements Function1 {
    public ParseAddTipDataFunction(Object obj) {
        // Binds obj as the receiver that invoke reads back. Arity 1 matches Function1, and the
        // name and signature strings only describe the reference.
        super(1, obj, EfficiencyResponseParser.class, "parseAddTipData", "parseAddTipData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        ApiResult failure;
        Preconditions.checkNotNullParameter(response, "p0");
        Object obj = this.receiver;
        // The receiver cast and null check sit outside the try, so a wrong or null receiver throws
        // to the caller instead of becoming a failure result.
        Objects.requireNonNull((EfficiencyResponseParser) obj);
        try {
            JsonObject jsonObject = new JsonObject(response);
            String empty = "";
            // Status defaults to 0 when absent, so only an explicit 1 counts as success. For
            // example, {"Status":0,"Message":"Already added"} yields Failure("Already added", "").
            if (jsonObject.optInt("Status", 0) == 1) {
                failure = new ApiResult.Success(Boolean.TRUE);
            } else if (StringUtils.isNotEmpty(jsonObject.optString("Message", empty))) {
                String optString = jsonObject.optString("Message", empty);
                Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(\"Message\")");
                failure = new ApiResult.Failure(optString, empty);
            } else {
                // Used when Message is absent or empty, so this branch never returns a blank
                // message.
                failure = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", empty);
            }
        } catch (Exception e) {
            // Any exception raised while reading the JSON is passed with the generic text to
            // AppHelpers.i, which builds the result returned.
            failure = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return failure;
    }
}
