/*
 * Parses the recommendations response by passing the whole JSON body to NeighbourReport.fromJson
 * and wrapping the report in Success.
 */
package app.efficiency2;

import json.JsonObject;

import energysaving.NeighbourReport;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import result.ApiResult;

public final class ParseRecommendationResultFunction extends FunctionReferenceImpl implements Function1 {
    public ParseRecommendationResultFunction(Object obj) {
        super(1, obj, EfficiencyResponseParser.class, "parseRecommendationResult", "parseRecommendationResult(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        Preconditions.checkNotNullParameter(response, "p0");
        Object obj = this.receiver;
        // Outside the try, so a wrong receiver type throws rather than returning a failure.
        Objects.requireNonNull((EfficiencyResponseParser) obj);
        try {
            return new ApiResult.Success(NeighbourReport.fromJson(new JsonObject(response)));
        } catch (Exception e) {
            // Any exception from JSON construction or NeighbourReport.fromJson becomes a failure
            // with the generic unavailable text.
            return androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
