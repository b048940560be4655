/*
 * Parses a profile list response whose body is a JSON array into AllPaymentMethodData items
 * through the creator's parseList, returning them as a success. A body that does not parse as an
 * array, or a failure inside parseList, ends in the service-unavailable failure.
 */
package app.payment3;

import result.ApiResult;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import json.JsonArray;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class GetAllProfileParser extends FunctionReferenceImpl implements Function1 {
    public GetAllProfileParser(Object obj) {
        super(1, obj, PaymentApiResponseParser.class, "parseGetAllProfile", "parseGetAllProfile(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        ApiResult invoke;
        // This receiver check is outside the try and throws to the caller when it fails.
        Objects.requireNonNull((PaymentApiResponseParser) this.receiver);
        try {
            invoke = new ApiResult.Success(AllPaymentMethodData.CREATOR.parseList(new JsonArray(p0)));
        } catch (Exception unused) {
            invoke = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return invoke;
    }
}
