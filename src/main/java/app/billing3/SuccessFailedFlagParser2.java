package app.billing3;

import tl.l_2;
import ul.e_2;

public final class SuccessFailedFlagParser2
extends e_2
implements l_2 {
    public SuccessFailedFlagParser2(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseResponseWithSuccessFailedFlag", "parseResponseWithSuccessFailedFlag(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object d(Object object) {
        String response = (String) object;
        // Nothing is caught here; exceptions from parseResponseWithSuccessFailedFlag reach the
        // caller.
        return ((BillingResponseParser) r).parseResponseWithSuccessFailedFlag();
    }
}
