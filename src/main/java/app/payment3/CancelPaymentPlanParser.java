/*
 * Turns a cancel-payment-plan response body into an ApiResult. It is bound as a one-argument
 * function to a PaymentApiResponseParser receiver, so the dispatcher can hand it the body. A
 * "Status" of 1 yields a success carrying the "Message" text, and any other status yields a
 * failure with that text. An exception while parsing goes to a shared fallback with the
 * service-unavailable text.
 */
package app.payment3;

import result.ApiResult;

import json.JsonObject;

import java.util.Objects;

import app.util.StringUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

public final class CancelPaymentPlanParser extends FunctionReferenceImpl implements Function1 {
    public CancelPaymentPlanParser(Object obj) {
        super(1, obj, PaymentApiResponseParser.class, "parseCancelPaymentPlanDetails", "parseCancelPaymentPlanDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        ApiResult invoke;
        Preconditions.checkNotNullParameter(p0, "p0");
        // This check sits before the try, so a null or wrong-typed receiver throws to the caller
        // instead of becoming a failure result.
        Objects.requireNonNull((PaymentApiResponseParser) this.receiver);
        try {
            JsonObject jsonResponse = new JsonObject(p0);
            // "Status" is read as text and converted with a default of 0. A missing or non-numeric
            // value such as "ok" therefore counts as 0 and takes the failure branch.
            if (StringUtils.toIntOrDefault(jsonResponse.optString("Status", ""), 0) == 1) {
                invoke = new ApiResult.Success(jsonResponse.optString("Message", ""));
            } else {
                String message = jsonResponse.optString("Message", "");
                Preconditions.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
                invoke = new ApiResult.Failure(message, "");
            }
        } catch (Exception e) {
            invoke = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return invoke;
    }
}
