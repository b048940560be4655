/*
 * A one-argument function, registered through FunctionReferenceImpl under BillingResponseParser's
 * parseAvailableBudgetPlans name, that does its own parsing in invoke. It reads the raw response
 * text as one JSON object, hands it to SelectedPlan.fromJson and wraps the plan in
 * ApiResult.Success.
 */
package app.billing3;

import app.budget.SelectedPlan;
import result.ApiResult;

import json.JsonObject;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class AvailableBudgetPlansParser extends FunctionReferenceImpl implements Function1 {
    public AvailableBudgetPlansParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseAvailableBudgetPlans", "parseAvailableBudgetPlans(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object invoke(Object p1) {
        String p0 = (String) p1;
        Preconditions.checkNotNullParameter(p0, "p0");
        // Throws NullPointerException when the bound receiver is null; this check sits before the
        // try, so it escapes instead of becoming a Failure.
        Objects.requireNonNull((BillingResponseParser) receiver);

        ApiResult ret;
        try {
            JsonObject jsonObject = new JsonObject(p0);

            ret = new ApiResult.Success(SelectedPlan.fromJson(jsonObject));
        } catch (Exception e) {
            // Malformed JSON or any exception from SelectedPlan.fromJson lands here, and the
            // exception itself is discarded.
            ret = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}
