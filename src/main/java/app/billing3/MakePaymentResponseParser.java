package app.billing3;

import tl.l_2;

import ul.e_2;

public final class MakePaymentResponseParser extends e_2 implements l_2 {
    public MakePaymentResponseParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseMakePaymentResponse", "parseMakePaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);  }

    
    @Override
    public Object d(Object p1) {
        String p0 = (String) p1;
        w.d.v(p0, "p0");
        // Delegates to the shared transaction status parser and adds no exception handling of its
        // own here.
        return BillingResponseParser.parseTransactionStatus((BillingResponseParser) r, p0);
    }
}
