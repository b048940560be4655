/*
 * Wraps parseResponseWithSuccessFailedFlag of a given BillingResponseParser as a bound
 * one-argument Kotlin function reference, so it can be passed wherever a Function1 is expected.
 */
package app.billing3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SuccessOnlyParser
extends FunctionReferenceImpl
implements Function1 {
    public SuccessOnlyParser(Object receiver) {
        // Arity 1, the bound parser, its class, the method's name and JVM signature, and no flags.
        super(1, receiver, BillingResponseParser.class, "parseResponseWithSuccessFailedFlag", "parseResponseWithSuccessFailedFlag(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        // Nothing is caught here; exceptions from parseResponseWithSuccessFailedFlag reach the
        // caller.
        return ((BillingResponseParser) receiver).parseResponseWithSuccessFailedFlag();
    }
}
