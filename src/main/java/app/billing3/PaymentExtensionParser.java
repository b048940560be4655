/*
 * Wraps the receiver's shared Status-and-Message parsing as a one-argument Kotlin function; the
 * super constructor arguments only name the reference and are not consulted by invoke.
 */
package app.billing3;

import java.util.Objects;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;
import result.ApiResult;

/** Reads a payment-extension reply: Status 1 gives its Message, any other Status a Failure. */
public final class PaymentExtensionParser extends FunctionReferenceImpl implements Function1 {
    public PaymentExtensionParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parsePaymentExtension", "parsePaymentExtension(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        // The casts and receiver check run outside the try, so their exceptions reach the caller
        // rather than the fallback below.
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        try {
            return ((BillingResponseParser) receiver).parseResponseWithSuccessFailed(response);
        } catch (Exception exception) {
            return androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
