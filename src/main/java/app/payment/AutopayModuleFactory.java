/*
 * Single-instance zero-argument function that returns a fresh AutopayModuleData on each invoke; it
 * serves as the adapter's lazy initializer.
 */
package app.payment;

/** @noinspection ALL*/
public final class AutopayModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final static AutopayModuleFactory INSTANCE = new AutopayModuleFactory();
    public AutopayModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new AutopayDetailsAdapter.AutopayModuleData();
    }
}
