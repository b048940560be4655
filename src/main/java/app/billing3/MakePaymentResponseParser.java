/*
 * Forwards a raw payment response to the static BillingResponseParser.parseTransactionStatus,
 * passing the bound receiver as an explicit argument.
 */
package app.billing3;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class MakePaymentResponseParser extends FunctionReferenceImpl implements Function1 {
    public MakePaymentResponseParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseMakePaymentResponse", "parseMakePaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);  }

    
    @Override
    public Object invoke(Object p1) {
        String p0 = (String) p1;
        Preconditions.checkNotNullParameter(p0, "p0");
        // There is no try here, so whatever parseTransactionStatus returns or throws passes
        // straight to the caller.
        return BillingResponseParser.parseTransactionStatus((BillingResponseParser) receiver, p0);
    }
}
