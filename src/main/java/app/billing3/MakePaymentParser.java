/*
 * Function reference bound to a BillingResponseParser that hands the raw payment response,
 * together with the receiver, to the static parseTransactionStatus. It has no catch of its own, so
 * how failures are reported is left to parseTransactionStatus.
 */
package app.billing3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class MakePaymentParser
extends FunctionReferenceImpl
implements Function1 {
    public MakePaymentParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseMakePaymentResponse", "parseMakePaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        return BillingResponseParser.parseTransactionStatus((BillingResponseParser) receiver, response);
    }
}
