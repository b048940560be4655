package app.billing3;

import app.budget.ElneLioEligibility;
import result.ApiResult;

import cn.c_2;

import java.util.Objects;

import tl.l_2;

import ul.e_2;

/**
 * Hands the whole response object to ElneLioEligibility.fromJson.
 */
public final class ElneLioEligibilityParser extends e_2 implements l_2 {
    public ElneLioEligibilityParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseGetElneLioEligibility", "parseGetElneLioEligibility(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object d(Object p1) {
        String p0 = (String) p1;
        w.d.v(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) r);

        ApiResult ret;
        try {
            // Malformed JSON or any exception from ElneLioEligibility.fromJson yields the
            // generic Failure; the cause is not passed on.
            c_2 jsonObject = new c_2(p0);

            ret = new ApiResult.Success(ElneLioEligibility.fromJson(jsonObject));
        } catch (Exception e) {
            ret = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}
