/*
 * Function object bound to a BillingResponseParser that returns the reply unchanged inside a
 * Success.
 */
package app.billing3;

import java.util.Objects;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;
import result.ApiResult;

/** Passes an AutoPay update reply (IL-CX_054) on as its text. */
public final class Cx054Parser extends FunctionReferenceImpl implements Function1 {
    public Cx054Parser(Object receiver) {
        // The owner, name and signature strings are metadata for the reference; invoke never looks
        // at them.
        super(1, receiver, BillingResponseParser.class, "parseAutopayUpdate", "parseAutopayUpdate(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        try {
            // No parsing happens, so empty or non-JSON text is still a Success.
            return new ApiResult.Success<>(response);
        } catch (Exception exception) {
            return androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
