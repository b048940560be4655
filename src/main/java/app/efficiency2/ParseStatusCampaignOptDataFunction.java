/*
 * Checks that a campaign opt-in/out response can be built into a JsonObject and returns the raw
 * string, not the parsed object, in Success.
 */
package app.efficiency2;

import json.JsonObject;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import result.ApiResult;

public final class ParseStatusCampaignOptDataFunction extends FunctionReferenceImpl implements Function1 {
    public ParseStatusCampaignOptDataFunction(Object obj) {
        super(1, obj, EfficiencyResponseParser.class, "parseStatusCampaignOptData", "parseStatusCampaignOptData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        Preconditions.checkNotNullParameter(response, "p0");
        Object obj = this.receiver;
        Objects.requireNonNull((EfficiencyResponseParser) obj);
        try {
            // The object is discarded; construction only routes a body that cannot be built into a
            // JsonObject to the catch, which yields a failure instead of Success.
            new json.JsonObject(response);
            return new ApiResult.Success(response);
        } catch (Exception e) {
            return androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
