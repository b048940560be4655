package app.billing3;

import tl.l_2;
import ul.e_2;

public final class MakePaymentParser
extends e_2
implements l_2 {
    public MakePaymentParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseMakePaymentResponse", "parseMakePaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object d(Object object) {
        String response = (String) object;
        w.d.v(response, "p0");
        // No try block: exceptions from parseTransactionStatus, and a failed cast of r or the
        // argument, reach the caller.
        return BillingResponseParser.parseTransactionStatus((BillingResponseParser) r, response);
    }
}
