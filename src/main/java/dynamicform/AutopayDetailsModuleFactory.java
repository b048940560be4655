/*
 * Zero-argument function that builds a new AutopayDetailsModule on each invoke;
 * AutopayDetailsDelegate hands its INSTANCE to a lazy holder.
 */
package dynamicform;

public final class AutopayDetailsModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final AutopayDetailsModuleFactory INSTANCE = new AutopayDetailsModuleFactory();

    public AutopayDetailsModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new AutopayDetailsDelegate.AutopayDetailsModule();
    }
}
