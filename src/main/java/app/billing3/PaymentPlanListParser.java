package app.billing3;

import app.billing2.FrequencyPlan;
import result.ApiResult;

import cn.a_2;
import cn.c_2;

import java.util.ArrayList;
import java.util.Objects;

import tl.l_2;

import ul.e_2;

/**
 * Turns a payment plan list response into a Success holding one FrequencyPlan per array element,
 * or a generic Failure if anything throws.
 */
public final class PaymentPlanListParser extends e_2 implements l_2 {
    public PaymentPlanListParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseGetPaymentPlanListDetailData", "parseGetPaymentPlanListDetailData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
    }

    
    @Override
    public Object d(Object p1) {
        String p0 = (String) p1;
        w.d.v(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) r);

        ApiResult ret;
        try {
            ArrayList elements1 = new ArrayList();
            c_2 jsonObj = new c_2(p0);

            a_2 jsonArray = jsonObj.t("paymentPlanDetailDtos");
            // With zero entries the loop is skipped and an empty list is still returned as
            // Success.
            int nbrLinks = jsonArray.g();

            for (int i = 0; i < nbrLinks; ++i) {
                c_2 jsonObject = jsonArray.j(i);
                w.d.u(jsonObject, "jsonArray.optJSONObject(i)");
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
