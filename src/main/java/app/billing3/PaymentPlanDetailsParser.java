/*
 * Hands the raw response straight to PaymentPlan.parsePlans and wraps its return value in
 * ApiResult.Success.
 */
package app.billing3;

import result.ApiResult;
import app.payment4.PaymentPlan;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class PaymentPlanDetailsParser extends FunctionReferenceImpl implements Function1 {
    public PaymentPlanDetailsParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parsePaymentPlanDetails", "parsePaymentPlanDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object invoke(Object p1) {
        String p0 = (String) p1;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);

        ApiResult ret;
        try {
            // No JSON is built here; parsePlans receives the string as is, and any exception it
            // throws goes to the catch.
            ret = new ApiResult.Success(PaymentPlan.parsePlans(p0));
        } catch (Exception e) {
            // The exception and the generic message are passed to AppHelpers.i, whose return value
            // becomes the result.
            ret = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}
