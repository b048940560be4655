/*
 * Turns a create-payment-user response into a CreateUserResult carrying "status" and
 * "responseText", returned as a success whatever the status. A body that cannot be parsed, or any
 * other exception, yields the service-unavailable failure. The exception itself is not passed on.
 */
package app.payment3;

import result.ApiResult;

import json.JsonObject;

import java.util.Objects;

import app.util.StringUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.payment.data.CreateUserResult;

import app.util.Preconditions;

public final class CreateUserParser extends FunctionReferenceImpl implements Function1 {
    public CreateUserParser(Object obj) {
        super(1, obj, PaymentApiResponseParser.class, "parseCreateUserData", "parseCreateUserData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        ApiResult invoke;
        Preconditions.checkNotNullParameter(p0, "p0");
        // This check sits outside the try, so a bad receiver throws to the caller.
        Objects.requireNonNull((PaymentApiResponseParser) this.receiver);
        try {
            JsonObject responseJSON = new JsonObject(p0);
            CreateUserResult createUserResult = new CreateUserResult();
            // Status defaults to 0 when absent. Callers must read it to tell success from
            // rejection, since both arrive as ApiResult.Success.
            createUserResult.status = responseJSON.optInt("status", 0);
            Preconditions.checkNotNullParameter(StringUtils.orEmpty(responseJSON.optString("responseCode", "")), "<set-?>");
            String response = StringUtils.orEmpty(responseJSON.optString("responseText", ""));
            Preconditions.checkNotNullParameter(response, "<set-?>");
            createUserResult.responseText = response;
            invoke = new ApiResult.Success(createUserResult);
        } catch (Exception unused) {
            invoke = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return invoke;
    }
}
