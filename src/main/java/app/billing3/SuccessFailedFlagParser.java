package app.billing3;

import tl.l_2;

import ul.e_2;

/**
 * The result comes entirely from BillingResponseParser.parseResponseWithSuccessFailedFlag; no
 * exception handling is added here.
 */
public final class SuccessFailedFlagParser extends e_2 implements l_2 {
    public SuccessFailedFlagParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseResponseWithSuccessFailedFlag", "parseResponseWithSuccessFailedFlag(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);  }

    
    @Override
    public Object d(Object p1) {
        // The response text itself is not needed for the result
        String p0 = (String) p1;
        return ((BillingResponseParser) r).parseResponseWithSuccessFailedFlag();
    }
}
