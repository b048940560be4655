/*
 * Converts the paymentPlanDetailDtos array of a response object into a list of FrequencyPlan, one
 * per element in array order, built by FrequencyPlan.fromJson.
 */
package app.billing3;

import app.billing2.FrequencyPlan;
import result.ApiResult;

import json.JsonArray;
import json.JsonObject;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class PaymentPlanListParser extends FunctionReferenceImpl implements Function1 {
    public PaymentPlanListParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseGetPaymentPlanListDetailData", "parseGetPaymentPlanListDetailData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
    }

    
    @Override
    public Object invoke(Object p1) {
        String p0 = (String) p1;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);

        ApiResult ret;
        try {
            ArrayList elements1 = new ArrayList();
            JsonObject jsonObj = new JsonObject(p0);

            JsonArray jsonArray = jsonObj.optJSONArray("paymentPlanDetailDtos");
            // The array is used without a null check. If paymentPlanDetailDtos is missing and
            // optJSONArray yields null, this throws, so an absent list fails instead of giving an
            // empty one.
            int nbrLinks = jsonArray.length();

            // Stops at the first element that throws, and no partial list is returned.
            for (int i = 0; i < nbrLinks; ++i) {
                JsonObject jsonObject = jsonArray.optJSONObject(i);
                Preconditions.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(i)");
                FrequencyPlan e = FrequencyPlan.fromJson(jsonObject);
                elements1.add(e);
            }

            ret = new ApiResult.Success(elements1);
        } catch (Exception ex) {
            ret = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}
