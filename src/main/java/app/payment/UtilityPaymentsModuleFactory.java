/*
 * Shared zero-argument function that creates a new UtilityPaymentsModuleData on each invoke;
 * UtilityPaymentsAdapter uses it for its lazy module.
 */
package app.payment;

/** @noinspection ALL*/
public final class UtilityPaymentsModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final static UtilityPaymentsModuleFactory INSTANCE = new UtilityPaymentsModuleFactory();
    public UtilityPaymentsModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new UtilityPaymentsAdapter.UtilityPaymentsModuleData();
    }
}
