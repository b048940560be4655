/*
 * Reports whether the account is on average billing. The objEnrollLevelPlan field, which holds
 * JSON text, is parsed, and its IsAverageBilling flag is wrapped in ApiResult.Success; the result
 * is never a Failure.
 */
package app.billing3;

import result.ApiResult;

import json.JsonObject;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class EnrollLevelPayParser extends FunctionReferenceImpl implements Function1 {
    public EnrollLevelPayParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseEnrollLevelPay", "parseEnrollLevelPay(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object invoke(Object p1) {
        String p0 = (String) p1;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        // An unparsable response falls back to an empty object, reading as not enrolled
        JsonObject jsonObject = new JsonObject();

        try {
            JsonObject jsonResponse = new JsonObject(p0);
            // objEnrollLevelPlan is read as a string and parsed a second time, so it has to
            // contain JSON text. A missing field gives "", and any exception here keeps the
            // fallback.
            jsonObject = new JsonObject(jsonResponse.optString("objEnrollLevelPlan", ""));
        } catch (Exception e) {
            // The exception is only printed; nothing tells the caller about the failure.
            e.printStackTrace();
        }

        JsonObject isAvgObject = jsonObject;

        ApiResult appData;

        appData = new ApiResult.Success(isAvgObject.optBoolean("IsAverageBilling", false));

        return appData;
    }
}
