/*
 * Validates a routing-number lookup. The body's "bank-info-response" object must exist and its
 * "validation-status" must equal "PASSED" ignoring case. In that case a RoutingInfo built from
 * that object is returned. Otherwise the result is a failure asking the user to confirm the
 * routing number, and exceptions give the service-unavailable failure.
 */
package app.payment3;

import result.ApiResult;

import kotlin.text.StringsKt;

import json.JsonObject;

import java.util.Objects;

import app.util.StringUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.payment.model.RoutingInfo;

import app.util.Preconditions;

public final class RoutingNumberParser extends FunctionReferenceImpl implements Function1 {
    public RoutingNumberParser(Object obj) {
        super(1, obj, PaymentApiResponseParser.class, "getRoutingNumber", "getRoutingNumber(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        ApiResult invoke;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((PaymentApiResponseParser) this.receiver);
        try {
            JsonObject bankInfo = new JsonObject(p0).optJsonObject("bank-info-response");
            // For example, "passed" succeeds, while "FAILED", an empty status or a missing object
            // give the routing-number failure.
            invoke = (bankInfo == null || !StringsKt.equals(StringUtils.orEmpty(bankInfo.optString("validation-status", "")), "PASSED", true)) ? new ApiResult.Failure("Please confirm the Routing Number entered is correct.", "") : new ApiResult.Success(RoutingInfo.CREATOR.fromJson(bankInfo));
        } catch (Exception unused) {
            invoke = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return invoke;
    }
}
