package app.billing3;

import app.billing2.PaymentPlanEligibility;
import app.billing2.PaymentPlanEnrollment;
import app.billing2.PaymentPlanStatus;
import result.ApiResult;

import cn.c_2;

import java.util.Objects;

import tl.l_2;

import ul.e_2;

/**
 * Builds a PaymentPlanStatus from two independent sections: planEligibility feeds eligibility,
 * brilaNixEligibility feeds enrollment.
 */
public final class PaymentPlanEligibilityParser extends e_2 implements l_2 {
    public PaymentPlanEligibilityParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseGetPaymentPlanEligibility", "parseGetPaymentPlanEligibility(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object d(Object p1) {
        String p0 = (String) p1;
        w.d.v(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) r);

        ApiResult ret;
        try {
            c_2 jsonObject = new c_2(p0);
            PaymentPlanStatus status = new PaymentPlanStatus();
            c_2 jsonObj = jsonObject.u("planEligibility");
            // A missing planEligibility section is parsed as an empty object, so its absence does
            // not fail the call.
            PaymentPlanEligibility ineligibility = PaymentPlanEligibility.fromJson(jsonObj == null ? new c_2() : jsonObj);
            status.eligibility = ineligibility;
            c_2 jsonObject2 = jsonObject.u("brilaNixEligibility");
            if (jsonObject2 == null) {
                jsonObject2 = new c_2();
            }
            c_2 p = jsonObject2;
            PaymentPlanEnrollment enrollment = new PaymentPlanEnrollment();
            // Without brilaNixEligibility, enrollment reads as not eligible with an empty
            // message.
            enrollment.isSuccessful = p.q("eligible", false);
            String reason = p.x("ineligibleReason", "");
            w.d.u(reason, "jsonObject.optString(\"ineligibleReason\")");
            enrollment.message = reason;
            status.enrollment = enrollment;

            ret = new ApiResult.Success(status);
        } catch (Exception e) {
            ret = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}
