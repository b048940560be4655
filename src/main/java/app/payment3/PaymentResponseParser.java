/*
 * Parses a payment response body into BankDetails through BankDetails.fromJson and wraps it as a
 * success; three payment tags use it. How the payment outcome is read is left to fromJson. Any
 * exception, including malformed JSON, becomes the service-unavailable failure.
 */
package app.payment3;

import result.ApiResult;

import json.JsonObject;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import billing.BankDetails;

public final class PaymentResponseParser extends FunctionReferenceImpl implements Function1 {
    public PaymentResponseParser(Object obj) {
        super(1, obj, PaymentApiResponseParser.class, "getPaymentResponse", "getPaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        ApiResult invoke;
        Preconditions.checkNotNullParameter(p0, "p0");
        // This receiver check is outside the try and throws to the caller.
        Objects.requireNonNull((PaymentApiResponseParser) this.receiver);
        try {
            // The success carries whatever fromJson returns; no status is checked here.
            invoke = new ApiResult.Success(BankDetails.fromJson(new JsonObject(p0)));
        } catch (Exception unused) {
            invoke = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return invoke;
    }
}
