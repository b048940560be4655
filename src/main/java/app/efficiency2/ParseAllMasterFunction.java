/*
 * Parses the all-masters response by passing the whole JSON object to AssistanceData.fromJson and
 * wrapping the result in Success. Any exception becomes a failure built by AppHelpers.i with the
 * generic unavailable text.
 */
package app.efficiency2;

import json.JsonObject;

import efficiencydata.AssistanceData;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import result.ApiResult;

public final class ParseAllMasterFunction extends FunctionReferenceImpl implements Function1 {
    public ParseAllMasterFunction(Object obj) {
        super(1, obj, EfficiencyResponseParser.class, "parseAllMaster", "parseAllMaster(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        Preconditions.checkNotNullParameter(response, "p0");
        Object obj = this.receiver;
        // Runs outside the try, so a receiver that is not an EfficiencyResponseParser throws
        // rather than yielding a failure result.
        Objects.requireNonNull((EfficiencyResponseParser) obj);
        try {
            return new ApiResult.Success(AssistanceData.fromJson(new json.JsonObject(response)));
        } catch (Exception e) {
            return androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
