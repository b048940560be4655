/*
 * Supplier that builds a new BillingResponseParser on each invoke; PaymentRepository passes the
 * shared INSTANCE to AppSession.lazy.
 */
package app.billing3;

import kotlin.jvm.internal.Lambda;

public final class ParserFactory
extends Lambda
implements kotlin.jvm.functions.Function0 {
    public static final ParserFactory INSTANCE = new ParserFactory();

    public ParserFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new BillingResponseParser();
    }
}
