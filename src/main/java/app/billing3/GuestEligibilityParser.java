/*
 * Parses a JSON object response into a Success wrapping PaymentInfo.fromJson of the whole object.
 * Unlike the sibling parsers, any exception returns a Failure built directly from the generic
 * service-unavailable message and an empty string, so the exception itself is not passed on.
 */
package app.billing3;

import json.JsonObject;

import kotlin.jvm.functions.Function1;

import billing.PaymentInfo;

import kotlin.jvm.internal.FunctionReferenceImpl;

import result.ApiResult;

public final class GuestEligibilityParser extends FunctionReferenceImpl implements Function1 {
    public GuestEligibilityParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseGuestPaymentEligibility", "parseGuestPaymentEligibility(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object input) {
        String response = (String) input;
        try {
            JsonObject jsonObject = new JsonObject(response);
            return new ApiResult.Success(PaymentInfo.fromJson(jsonObject));
        } catch (Exception e) {
            return new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
