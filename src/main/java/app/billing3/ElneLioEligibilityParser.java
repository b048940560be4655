/*
 * Parses an eligibility response into ApiResult.Success carrying an ElneLioEligibility, or into a
 * Failure with a fixed service-unavailable message.
 */
package app.billing3;

import app.budget.ElneLioEligibility;
import result.ApiResult;

import json.JsonObject;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

/**
 * Hands the whole response object to ElneLioEligibility.fromJson.
 */
public final class ElneLioEligibilityParser extends FunctionReferenceImpl implements Function1 {
    public ElneLioEligibilityParser(Object receiver) {
        // FunctionReferenceImpl receives arity 1 and the bound receiver. The name and descriptor
        // strings identify the referenced method; they play no part in the parsing below.
        super(1, receiver, BillingResponseParser.class, "parseGetElneLioEligibility", "parseGetElneLioEligibility(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object invoke(Object p1) {
        String p0 = (String) p1;
        Preconditions.checkNotNullParameter(p0, "p0");
        // A null receiver throws NullPointerException before the try, so it escapes rather than
        // becoming a Failure.
        Objects.requireNonNull((BillingResponseParser) receiver);

        ApiResult ret;
        try {
            // Malformed JSON or any exception from ElneLioEligibility.fromJson yields the
            // generic Failure; the cause is not passed on.
            JsonObject jsonObject = new JsonObject(p0);

            ret = new ApiResult.Success(ElneLioEligibility.fromJson(jsonObject));
        } catch (Exception e) {
            // The Failure is built directly here rather than through AppHelpers.i, and its second
            // argument is empty.
            ret = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}
