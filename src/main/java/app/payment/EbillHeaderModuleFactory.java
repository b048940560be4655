/*
 * Shared zero-argument function that returns a new EbillHeaderModuleData per invoke, used by
 * EbillHeaderAdapter's lazy module field.
 */
package app.payment;

public final class EbillHeaderModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final static EbillHeaderModuleFactory INSTANCE = new EbillHeaderModuleFactory();
    public EbillHeaderModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new EbillHeaderAdapter.EbillHeaderModuleData();
    }
}
