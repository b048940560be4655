/*
 * Turns a payment-plan eligibility response into ApiResult.Success carrying a PaymentPlanStatus. A
 * missing section becomes an empty object instead of an error. Malformed JSON or an exception
 * thrown while building either part produces the fixed Failure.
 */
package app.billing3;

import app.billing2.PaymentPlanEligibility;
import app.billing2.PaymentPlanEnrollment;
import app.billing2.PaymentPlanStatus;
import result.ApiResult;

import json.JsonObject;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

/**
 * Builds a PaymentPlanStatus from two independent sections: planEligibility feeds eligibility,
 * brilaNixEligibility feeds enrollment.
 */
public final class PaymentPlanEligibilityParser extends FunctionReferenceImpl implements Function1 {
    public PaymentPlanEligibilityParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseGetPaymentPlanEligibility", "parseGetPaymentPlanEligibility(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object invoke(Object p1) {
        String p0 = (String) p1;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);

        ApiResult ret;
        try {
            JsonObject jsonObject = new JsonObject(p0);
            // Both parts are set on status before the Success is built; an exception midway drops
            // the partial status.
            PaymentPlanStatus status = new PaymentPlanStatus();
            JsonObject jsonObj = jsonObject.optJSONObject("planEligibility");
            // fromJson always receives a non-null object. When planEligibility is absent, whatever
            // fromJson yields for an empty object becomes the eligibility.
            PaymentPlanEligibility ineligibility = PaymentPlanEligibility.fromJson(jsonObj == null ? new JsonObject() : jsonObj);
            status.eligibility = ineligibility;
            JsonObject jsonObject2 = jsonObject.optJSONObject("brilaNixEligibility");
            if (jsonObject2 == null) {
                jsonObject2 = new JsonObject();
            }
            JsonObject p = jsonObject2;
            PaymentPlanEnrollment enrollment = new PaymentPlanEnrollment();
            // Without brilaNixEligibility, enrollment reads as not eligible with an empty
            // message.
            enrollment.isSuccessful = p.optBoolean("eligible", false);
            // A missing ineligibleReason gives an empty message, even when eligible is false. For
            // example, {"eligible":false} yields isSuccessful false and message "".
            String reason = p.optString("ineligibleReason", "");
            Preconditions.checkNotNullExpressionValue(reason, "jsonObject.optString(\"ineligibleReason\")");
            enrollment.message = reason;
            status.enrollment = enrollment;

            ret = new ApiResult.Success(status);
        } catch (Exception e) {
            // The Failure is built directly rather than through AppHelpers.i, and the exception is
            // discarded.
            ret = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}
