package app.billing3;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * The result comes entirely from BillingResponseParser.parseResponseWithSuccessFailedFlag; no
 * exception handling is added here.
 */
public final class SuccessFailedFlagParser extends FunctionReferenceImpl implements Function1 {
    public SuccessFailedFlagParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseResponseWithSuccessFailedFlag", "parseResponseWithSuccessFailedFlag(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);  }

    
    @Override
    public Object invoke(Object p1) {
        // The response text is handed to the parser, so the result depends on what the server returned
        String p0 = (String) p1;
        return ((BillingResponseParser) receiver).parseResponseWithSuccessFailedFlag(p0);
    }
}
