/*
 * Function object bound to a BillingResponseParser whose invoke answers with a fixed Success of
 * TRUE once the casts and checks before the try complete.
 */
package app.billing3;

import java.util.Objects;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;
import result.ApiResult;

/** Reads an AutoPay cancellation (IL-CX_053): any 2xx reply means it was cancelled. */
public final class Cx053Parser extends FunctionReferenceImpl implements Function1 {
    public Cx053Parser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseCancelAutopay", "parseCancelAutopay(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        try {
            // The reply text is never read, so an empty or error body that reaches this point
            // still yields Success(TRUE); nothing in the try parses anything.
            return new ApiResult.Success<>(Boolean.TRUE);
        } catch (Exception exception) {
            return androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
