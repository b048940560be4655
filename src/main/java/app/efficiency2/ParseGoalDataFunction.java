/*
 * Parses the goal response by passing the whole JSON body to GoalData.fromJson and wrapping the
 * result in Success, exactly as the yearly-goal parser does.
 */
package app.efficiency2;

import json.JsonObject;

import energysaving.GoalData;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import result.ApiResult;

public final class ParseGoalDataFunction extends FunctionReferenceImpl implements Function1 {
    public ParseGoalDataFunction(Object obj) {
        super(1, obj, EfficiencyResponseParser.class, "parseGoalData", "parseGoalData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        Preconditions.checkNotNullParameter(response, "p0");
        Object obj = this.receiver;
        // Outside the try, so a wrong receiver type throws rather than returning a failure.
        Objects.requireNonNull((EfficiencyResponseParser) obj);
        try {
            return new ApiResult.Success(GoalData.fromJson(new JsonObject(response)));
        } catch (Exception e) {
            // Any exception from JSON construction or GoalData.fromJson becomes a failure with the
            // generic unavailable text.
            return androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
