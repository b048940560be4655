/*
 * Builds a BillBalance from a convenience-fee response. "status", "message" and "convenienceFee"
 * are copied onto it, and it is returned as a success. Any exception, such as a body that is not
 * JSON, yields the service-unavailable failure.
 */
package app.payment3;

import result.ApiResult;

import json.JsonObject;

import java.util.Objects;

import app.util.StringUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import billing.BillBalance;

public final class ConvenienceFeeParser extends FunctionReferenceImpl implements Function1 {
    public ConvenienceFeeParser(Object obj) {
        super(1, obj, PaymentApiResponseParser.class, "getConvenienceFee", "getConvenienceFee(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        ApiResult invoke;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((PaymentApiResponseParser) this.receiver);
        try {
            JsonObject responseJSON = new JsonObject(p0);
            BillBalance billBalance = new BillBalance();
            // Status defaults to 0 when absent, and the result is still a success.
            billBalance.status = responseJSON.optInt("status", 0);
            String message = responseJSON.optString("message", "");
            Preconditions.checkNotNullExpressionValue(message, "jsonObject.optString(\"message\")");
            billBalance.message = message;
            responseJSON.optBoolean("isCfee", false);
            StringUtils.toDoubleOrDefault(responseJSON.optString("paymentAmount", ""), 0.0d, 1);
            // The fee falls back to 0.0 when absent. For example,
            // {"status":1,"message":"","convenienceFee":2.5} yields a BillBalance with status 1
            // and fee 2.5.
            billBalance.convenienceFee = responseJSON.optDouble("convenienceFee", 0.0d);
            responseJSON.optDouble("maxAmount", 0.0d);
            responseJSON.optDouble("minAmount", 0.0d);
            invoke = new ApiResult.Success(billBalance);
        } catch (Exception unused) {
            // The exception is dropped; the failure carries only the fixed text.
            invoke = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return invoke;
    }
}
