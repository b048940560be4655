/*
 * Binds PaymentApiResponseParser.parseResponseWithSuccessFailed as a one-argument function so that
 * five tags can hand their raw body to it. It does no checks of its own and passes the body
 * straight through.
 */
package app.payment3;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SuccessFailedResponseParser extends FunctionReferenceImpl implements Function1 {
    public SuccessFailedResponseParser(Object obj) {
        super(1, obj, PaymentApiResponseParser.class, "parseResponseWithSuccessFailed", "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        // A receiver that is not a PaymentApiResponseParser fails this cast.
        return ((PaymentApiResponseParser) this.receiver).parseResponseWithSuccessFailed(response);
    }
}
