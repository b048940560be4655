package app.billing3;

import app.billing2.ToggleState;
import result.ApiResult;
import app.util.StringUtils;

import cn.c_2;

import java.util.Objects;

import tl.l_2;

import ul.e_2;

/**
 * Maps the payment detail response onto a ToggleState: duplicate payment flag, last payment amount
 * and duration.
 */
public final class PaymentDetailParser extends e_2 implements l_2 {
    public PaymentDetailParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "getPaymentDetail", "getPaymentDetail(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object d(Object p1) {
        String p0 = (String) p1;
        w.d.v(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) r);
        ApiResult ret;
        try {
            c_2 jsonContent = new c_2(p0);
            c_2 jsonObj = jsonContent.u("d");
            // Payment details sit under d.content; an absent content object leaves every field at
            // its default.
            c_2 jsonObject = jsonObj.u("content");
            ToggleState paymentDetail = new ToggleState();
            if (jsonObject == null) {
                jsonObject = new c_2();
            }
            // Defaults are enabled false and empty texts; primaryText holds lastPaymentAmount and
            // secondaryText holds duration.
            paymentDetail.enabled = jsonObject.q("isDuplicatePayment", false);
            StringUtils.normalize(jsonObject.x("serviceAccountNumber", ""));
            paymentDetail.primaryText = StringUtils.normalize(jsonObject.x("lastPaymentAmount", ""));
            StringUtils.normalize(jsonObject.x("responseText", ""));
            paymentDetail.secondaryText = StringUtils.normalize(jsonObject.x("duration", ""));

            ret = new ApiResult.Success(paymentDetail);
        } catch (Exception e) {
            ret = androidx.activity.e_2.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}
