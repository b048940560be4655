/*
 * Converts a selection response into an ApiResult. The body only has to parse as a JSON object;
 * otherwise the fixed Failure is returned.
 */
package app.billing3;

import app.budget.ElneLioSelection;
import result.ApiResult;

import json.JsonObject;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class SetElneLioParser extends FunctionReferenceImpl implements Function1 {
    public SetElneLioParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseSetElneLio", "parseSetElneLio(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object invoke(Object p1) {
        String p0 = (String) p1;
        Preconditions.checkNotNullParameter(p0, "p0");
        // A null receiver throws NullPointerException before the try and escapes rather than
        // becoming a Failure.
        Objects.requireNonNull((BillingResponseParser) receiver);

        ApiResult appData;
        try {
            // Malformed JSON throws here and leads to the Failure.
            JsonObject jsonObject = new JsonObject(p0);
            // The selection is created with no values taken from the response.
            ElneLioSelection plan = new ElneLioSelection();
            Preconditions.checkNotNullExpressionValue(jsonObject.optString("customerAccountId", ""), "jsonObject.optString(\"customerAccountId\")");
            Preconditions.checkNotNullExpressionValue(jsonObject.optString("paymentPlanId", ""), "jsonObject.optString(\"paymentPlanId\")");
            jsonObject.optInt("paymentPlanAmount", 0);

            // Any response that parses as JSON yields Success with a new ElneLioSelection.
            appData = new ApiResult.Success(plan);
        } catch (Exception e) {
            // The Failure is built directly, and neither the exception nor its message is kept.
            appData = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return appData;
    }
}
