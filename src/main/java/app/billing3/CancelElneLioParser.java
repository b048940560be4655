/*
 * Ignores the response content and reports the cancellation as ApiResult.Success(true) for any
 * response string.
 */
package app.billing3;

import result.ApiResult;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class CancelElneLioParser extends FunctionReferenceImpl implements Function1 {
    public CancelElneLioParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseCancelElneLio", "parseCancelElneLio(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object invoke(Object p1) {
        String p0 = (String) p1;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        ApiResult appData;
        try {
            // The payload is never inspected, so the value is true whatever the response text
            // contains.
            appData = new ApiResult.Success(true);
        } catch (Exception e) {
            // Reached only if building the Success throws. The exception and the generic message
            // are passed to AppHelpers.i.
            appData = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return appData;
    }
}
