/*
 * Checks that an eligibility response can be built into a JsonObject and returns the raw string in
 * Success.
 */
package app.efficiency2;

import json.JsonObject;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import result.ApiResult;

public final class ParseValidateAllMasterFunction extends FunctionReferenceImpl implements Function1 {
    public ParseValidateAllMasterFunction(Object obj) {
        super(1, obj, EfficiencyResponseParser.class, "parseValidateAllMaster", "parseValidateAllMaster(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        Preconditions.checkNotNullParameter(response, "p0");
        Object obj = this.receiver;
        Objects.requireNonNull((EfficiencyResponseParser) obj);
        try {
            // Only validates that the response is well-formed JSON
            new json.JsonObject(response);
            // Success carries the raw text, not the parsed object, so any fields are read later by
            // whoever consumes the result.
            return new ApiResult.Success(response);
        } catch (Exception e) {
            // A body that cannot be built into a JsonObject lands here and yields a failure with
            // the generic unavailable text.
            return androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
