/*
 * Reads an unenrollment response whose objEnrollLevelPlan field holds the outcome. First that
 * field is read as text and parsed to check STATUS. On success the response is parsed again, the
 * field is read as an object, and its normalized Message becomes ReferenceCode.code; otherwise the
 * Message is returned in a Failure.
 */
package app.billing3;

import app.billing2.ReferenceCode;
import result.ApiResult;
import app.util.StringUtils;

import kotlin.text.StringsKt;

import json.JsonObject;

import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class UnEnrollLevelPayParser extends FunctionReferenceImpl implements Function1 {
    public UnEnrollLevelPayParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseUnEnrollLevelPay", "parseUnEnrollLevelPay(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object invoke(Object p1) {
        String p0 = (String) p1;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        new HashMap();

        ApiResult ret;
        try {
            JsonObject jsonObj = new JsonObject(p0);
            String obsObj = jsonObj.optString("objEnrollLevelPlan", "");
            // A missing objEnrollLevelPlan gives an empty string; if parsing it throws, the catch
            // handles it.
            JsonObject jsonObjSt = new JsonObject(obsObj);
            String status = jsonObjSt.optString("STATUS", "");
            String message = jsonObjSt.optString("Message", "");
            // Success is reported as "1" or "true", in any case
            if (!StringsKt.equals(status, "1", true)
                    && !StringsKt.equals(status, "true", true)) {
                // For example, STATUS "0", "false" or absent (read as "") lands here, and the
                // nested Message is returned in the Failure.
                Preconditions.checkNotNullExpressionValue(message, "message");
                ret = new ApiResult.Failure(message, "");
            } else {
                // The whole response is parsed again, and this time objEnrollLevelPlan is read as
                // an object. If optJSONObject yields null, the Message lookup below throws and
                // goes to the catch.
                JsonObject jsonResponse = new JsonObject(p0);
                ReferenceCode referenceCode = new ReferenceCode();
                JsonObject objEnrollLevelPlan = jsonResponse.optJSONObject("objEnrollLevelPlan");
                // code holds the server's Message text after normalize, not a separate code field.
                referenceCode.code = StringUtils.normalize(objEnrollLevelPlan.optString("Message", ""));
                StringUtils.normalize(objEnrollLevelPlan.optString("IsAverageBilling", ""));
                ret = new ApiResult.Success(referenceCode);
            }
        } catch (Exception e) {
            // Malformed JSON at either parse goes to AppHelpers.i with the generic message.
            ret = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}
