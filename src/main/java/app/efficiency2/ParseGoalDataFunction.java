package app.efficiency2;

import json.JsonObject;

import app.billing4.PaperlessBillingDialogFragment;

import java.util.Objects;

import functions.DrawableTransform;

import reflect.FunctionReferenceBase;

import app.util.Preconditions;

import result.ApiResult;

/**
 * Builds the goal model through PaperlessBillingDialogFragment.fromJson. GET_GOAL and
 * GetMyYearlyGoal share this model.
 */
public final class ParseGoalDataFunction extends FunctionReferenceBase implements DrawableTransform {
    public ParseGoalDataFunction(Object obj) {
        super(1, obj, EfficiencyResponseParser.class, "parseGoalData", "parseGoalData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        Preconditions.checkNotNullParameter(response, "p0");
        Object obj = this.receiver;
        // This check sits outside the try, so a wrong receiver throws instead of becoming a
        // Failure.
        Objects.requireNonNull((EfficiencyResponseParser) obj);
        try {
            // Parse and model errors both produce the same generic Failure.
            return new ApiResult.Success(PaperlessBillingDialogFragment.fromJson(new JsonObject(response)));
        } catch (Exception e) {
            return androidx.activity.e_2.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
