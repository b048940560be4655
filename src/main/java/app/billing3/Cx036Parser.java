/*
 * Function object bound to a BillingResponseParser that builds a FrequencyPlan from the reply; an
 * exception from parsing or from FrequencyPlan.fromJson becomes the fallback result.
 */
package app.billing3;

import java.util.Objects;


import app.billing2.FrequencyPlan;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;
import result.ApiResult;

/** Reads a payment plan offer (IL-CX_036) into a FrequencyPlan. */
public final class Cx036Parser extends FunctionReferenceImpl implements Function1 {
    public Cx036Parser(Object receiver) {
        // Arity 1 with a bound receiver; the name and signature strings are reference metadata and
        // play no part in invoke.
        super(1, receiver, BillingResponseParser.class, "parsePaymentPlanDetail", "parsePaymentPlanDetail(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        try {
            // Parsed with the app's json.JsonObject, the type FrequencyPlan.fromJson is called
            // with here.
            return new ApiResult.Success<>(FrequencyPlan.fromJson(new json.JsonObject(response)));
        } catch (Exception exception) {
            return androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
