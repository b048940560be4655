/*
 * Zero-argument function that builds a new RadioGroupModule on each invoke; RadioGroupDelegate
 * hands its INSTANCE to a lazy holder.
 */
package dynamicform;

public final class RadioGroupModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final RadioGroupModuleFactory INSTANCE = new RadioGroupModuleFactory();

    public RadioGroupModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new RadioGroupDelegate.RadioGroupModule();
    }
}
