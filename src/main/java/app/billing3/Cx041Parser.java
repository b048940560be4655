/*
 * Function object bound to a BillingResponseParser that hands the parsed reply to
 * BalanceInfo.fromJson and wraps the object it returns in a Success.
 */
package app.billing3;

import java.util.Objects;

import account.BalanceInfo;
import json.JsonObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;
import result.ApiResult;

/** Reads an account balance summary (IL-CX_041). */
public final class Cx041Parser extends FunctionReferenceImpl implements Function1 {
    public Cx041Parser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseBalance", "parseBalance(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        // Checked before the try: a null receiver throws to the caller rather than becoming a
        // result.
        Objects.requireNonNull((BillingResponseParser) receiver);
        try {
            // Invalid JSON or any exception from BalanceInfo.fromJson lands in the catch below.
            return new ApiResult.Success<>(BalanceInfo.fromJson(new JsonObject(response)));
        } catch (Exception exception) {
            return androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
