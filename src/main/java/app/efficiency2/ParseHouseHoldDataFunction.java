/*
 * Checks that a household-data response can be built into a JsonObject and returns the raw string,
 * not the parsed object, in Success.
 */
package app.efficiency2;

import json.JsonObject;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import result.ApiResult;

public final class ParseHouseHoldDataFunction extends FunctionReferenceImpl implements Function1 {
    public ParseHouseHoldDataFunction(Object obj) {
        super(1, obj, EfficiencyResponseParser.class, "parseHouseHoldData", "parseHouseHoldData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        Preconditions.checkNotNullParameter(response, "p0");
        Object obj = this.receiver;
        Objects.requireNonNull((EfficiencyResponseParser) obj);
        try {
            // The object is discarded. Construction only serves to send a body that cannot be
            // built into a JsonObject to the catch, so it yields a failure instead of Success.
            new json.JsonObject(response);
            return new ApiResult.Success(response);
        } catch (Exception e) {
            return androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
