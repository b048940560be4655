/*
 * Parses a response whose body is a top-level JSON array into a list of ReferenceData, one per
 * element in array order, taking each element's id as reference. Any exception while reading the
 * body or an element gives the fixed Failure instead of a partial list.
 */
package app.billing3;

import app.billing2.ReferenceData;
import result.ApiResult;

import json.JsonArray;
import json.JsonObject;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class PaymentPlanEligibleListParser extends FunctionReferenceImpl implements Function1 {
    public PaymentPlanEligibleListParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseGetPaymentPlanEligibleListDetailData", "parseGetPaymentPlanEligibleListDetailData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object invoke(Object p1) {
        String p0 = (String) p1;
        Preconditions.checkNotNullParameter(p0, "p0");
        // A null receiver throws NullPointerException before the try and is not turned into a
        // Failure.
        Objects.requireNonNull((BillingResponseParser) receiver);

        ApiResult ret;
        try {
            ArrayList elements1 = new ArrayList();
            // The body is read as a JSON array, not an object; if this throws, the catch returns
            // the Failure.
            JsonArray jsonArray = new JsonArray(p0);
            ArrayList elements3 = new ArrayList();
            int i = 0;

            for (int count = jsonArray.length(); i < count; ++i) {
                // getJSONObject is used per element, so one element that cannot be read as an
                // object ends the whole parse in the catch.
                JsonObject jsonData = jsonArray.getJSONObject(i);
                ReferenceData ref = new ReferenceData();
                // A missing id gives an empty reference rather than an error. For example,
                // {"name":"x"} becomes a ReferenceData with reference "".
                String id = jsonData.optString("id", "");
                Preconditions.checkNotNullExpressionValue(id, "jsonData.optString(\"id\")");
                ref.reference = id;
                Preconditions.checkNotNullExpressionValue(jsonData.optString("winterAssistancePlan", ""), "jsonData.optString(\"winterAssistancePlan\")");
                Preconditions.checkNotNullExpressionValue(jsonData.optString("enrollmentType", ""), "jsonData.optString(\"enrollmentType\")");
                Preconditions.checkNotNullExpressionValue(jsonData.optString("name", ""), "jsonData.optString(\"name\")");

                elements3.add(ref);
            }

            // Elements are gathered in elements3 and copied into elements1 in the same order; only
            // elements1 is returned.
            elements1.addAll(elements3);

            ret = new ApiResult.Success(elements1);
        } catch (Exception e) {
            // The Failure is built directly with the fixed message, and the exception is dropped.
            ret = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}
