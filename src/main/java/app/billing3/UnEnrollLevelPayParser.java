package app.billing3;

import app.billing2.ReferenceCode;
import result.ApiResult;
import app.util.StringUtils;

import cm.h_2;

import cn.c_2;

import java.util.HashMap;
import java.util.Objects;

import tl.l_2;

import ul.e_2;

/**
 * Maps the unenroll response to a Failure carrying the server Message, or to a Success with a
 * ReferenceCode whose code is that Message.
 */
public final class UnEnrollLevelPayParser extends e_2 implements l_2 {
    public UnEnrollLevelPayParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseUnEnrollLevelPay", "parseUnEnrollLevelPay(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object d(Object p1) {
        String p0 = (String) p1;
        w.d.v(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) r);
        new HashMap();

        ApiResult ret;
        try {
            c_2 jsonObj = new c_2(p0);
            String obsObj = jsonObj.x("objEnrollLevelPlan", "");
            // objEnrollLevelPlan is read as a string holding nested JSON, so it is parsed again
            // here; anything thrown lands in the generic Failure.
            c_2 jsonObjSt = new c_2(obsObj);
            String status = jsonObjSt.x("STATUS", "");
            String message = jsonObjSt.x("Message", "");
            // Success is reported as "1" or "true", in any case
            if (!h_2.u0(status, "1", true)
                    && !h_2.u0(status, "true", true)) {
                w.d.u(message, "message");
                ret = new ApiResult.Failure(message, "");
            } else {
                // The success branch reads objEnrollLevelPlan again from a fresh parse of the full
                // response, this time as an object.
                c_2 jsonResponse = new c_2(p0);
                ReferenceCode referenceCode = new ReferenceCode();
                c_2 objEnrollLevelPlan = jsonResponse.u("objEnrollLevelPlan");
                referenceCode.code = StringUtils.normalize(objEnrollLevelPlan.x("Message", ""));
                StringUtils.normalize(objEnrollLevelPlan.x("IsAverageBilling", ""));
                ret = new ApiResult.Success(referenceCode);
            }
        } catch (Exception e) {
            ret = androidx.activity.e_2.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}
