/*
 * Interprets the response to a set-budget-bill request by its Status field. A Status of 1 gives a
 * Success carrying the server's Message; any other value gives a Failure with that Message.
 */
package app.billing3;

import result.ApiResult;
import app.util.StringUtils;

import json.JsonObject;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class SetBudgetMyBillParser extends FunctionReferenceImpl implements Function1 {
    public SetBudgetMyBillParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseSetBudgetMyBillData", "parseSetBudgetMyBillData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object invoke(Object p1) {
        String p0 = (String) p1;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);

        ApiResult ret;
        try {
            JsonObject jsonResponse = new JsonObject(p0);
            String message;
            // For example, Status "1" takes the Success branch and "0" takes the Failure branch; 0
            // is also the fallback value passed to parseInt.
            if (StringUtils.parseInt(jsonResponse.optString("Status", ""),  0) == 1) {
                message = jsonResponse.optString("Message", "");
                // The Message may be empty, and the result is still a Success.
                ret = new ApiResult.Success(message);
            } else {
                message = jsonResponse.optString("Message", "");
                Preconditions.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
                ret = new ApiResult.Failure(message, "");
            }
        } catch (Exception e) {
            // Malformed JSON reaches AppHelpers.i with the generic message, and its return value
            // is the result.
            ret = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}
