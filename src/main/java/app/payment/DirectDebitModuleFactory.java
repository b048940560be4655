/*
 * Zero-argument Kotlin function whose shared INSTANCE feeds DirectDebitAdapter's lazy module
 * holder; each invoke builds a new DirectDebitModule.
 */
package app.payment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class DirectDebitModuleFactory extends Lambda implements Function0 {
    public static final DirectDebitModuleFactory INSTANCE = new DirectDebitModuleFactory();

    public DirectDebitModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new DirectDebitAdapter.DirectDebitModule();
    }
}
