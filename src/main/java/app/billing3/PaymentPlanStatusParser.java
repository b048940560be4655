/*
 * Function reference bound to a BillingResponseParser that turns a payment-plan status response
 * into ApiResult.Success wrapping an AutoPayEnrollment. Invalid JSON or an exception from fromJson
 * gives the AppHelpers.i result with the fixed apology text instead.
 */
package app.billing3;

import java.util.Objects;

import app.billing2.AutoPayEnrollment;
import result.ApiResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class PaymentPlanStatusParser
extends FunctionReferenceImpl
implements Function1 {
    public PaymentPlanStatusParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parsePaymentPlanStatusData", "parsePaymentPlanStatusData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        ApiResult result;
        try {
            // The top-level response object itself is passed, not a nested field, so fromJson sees
            // every key of the response.
            AutoPayEnrollment enrollment = AutoPayEnrollment.fromJson(new json.JsonObject(response));
            result = new ApiResult.Success<>(enrollment);
        }
        catch (Exception exception) {
            result = androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }
}
