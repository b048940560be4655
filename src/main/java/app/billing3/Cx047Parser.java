/*
 * Function object bound to a BillingResponseParser that builds an EftAccountInfo from the reply
 * through EftAccountInfo.fromJson and wraps it in a Success.
 */
package app.billing3;

import java.util.Objects;


import app.billing2.EftAccountInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;
import result.ApiResult;

/** Reads the AutoPay enrolment of the account (IL-CX_047). */
public final class Cx047Parser extends FunctionReferenceImpl implements Function1 {
    public Cx047Parser(Object receiver) {
        // The strings passed up are reflective metadata for this reference; invoke does not read
        // them.
        super(1, receiver, BillingResponseParser.class, "parseAutopayEnrollment", "parseAutopayEnrollment(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        try {
            // A reply that does not parse, or an exception from fromJson, ends in the catch.
            return new ApiResult.Success<>(EftAccountInfo.fromJson(new json.JsonObject(response)));
        } catch (Exception exception) {
            return androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
