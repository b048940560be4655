/*
 * Maps a payment-detail response, nested under d.content, onto a ToggleState. isDuplicatePayment
 * sets enabled, lastPaymentAmount sets the primary text and duration sets the secondary text, and
 * each string is passed through StringUtils.normalize.
 */
package app.billing3;

import app.billing2.ToggleState;
import result.ApiResult;
import app.util.StringUtils;

import json.JsonObject;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class PaymentDetailParser extends FunctionReferenceImpl implements Function1 {
    public PaymentDetailParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "getPaymentDetail", "getPaymentDetail(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object invoke(Object p1) {
        String p0 = (String) p1;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        ApiResult ret;
        try {
            JsonObject jsonContent = new JsonObject(p0);
            JsonObject jsonObj = jsonContent.optJSONObject("d");
            // jsonObj is used without a check, so if d is absent and optJSONObject yields null,
            // this throws and the catch path runs. A missing content is the only case that falls
            // back to an empty object.
            JsonObject jsonObject = jsonObj.optJSONObject("content");
            ToggleState paymentDetail = new ToggleState();
            if (jsonObject == null) {
                jsonObject = new JsonObject();
            }
            // Absent keys give false and empty strings, so an empty content still yields a Success
            // holding default values.
            paymentDetail.enabled = jsonObject.optBoolean("isDuplicatePayment", false);
            StringUtils.normalize(jsonObject.optString("serviceAccountNumber", ""));
            paymentDetail.primaryText = StringUtils.normalize(jsonObject.optString("lastPaymentAmount", ""));
            StringUtils.normalize(jsonObject.optString("responseText", ""));
            paymentDetail.secondaryText = StringUtils.normalize(jsonObject.optString("duration", ""));

            ret = new ApiResult.Success(paymentDetail);
        } catch (Exception e) {
            // Malformed JSON or a missing d reaches AppHelpers.i with the generic message, and its
            // return value is the result.
            ret = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}
