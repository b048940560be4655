/*
 * Reads the average bill amount from the AvgBilling field of the first element of the
 * objGetAvgBill array. The result is always ApiResult.Success and never a Failure.
 */
package app.billing3;

import result.ApiResult;

import json.JsonObject;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class AvgBillParser extends FunctionReferenceImpl implements Function1 {
    public AvgBillParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseGetAvgBill", "parseGetAvgBill(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object invoke(Object p1) {
        String p0 = (String) p1;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        // An unparsable response falls back to an empty object, giving an empty amount
        JsonObject jsonObject = new JsonObject();
        try {
            // Any exception in this chain leaves the empty fallback object in place, for example
            // malformed JSON or an array with no first element.
            jsonObject = new JsonObject(p0).optJSONArray("objGetAvgBill").getJSONObject(0);
        } catch (Exception e) {
            // The exception is only printed, so the caller gets a Success with "" and cannot tell
            // that the parse failed.
            e.printStackTrace();
        }

        return new ApiResult.Success(jsonObject.optString("AvgBilling", ""));
    }
}
