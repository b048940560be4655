/*
 * Zero-argument function that builds a new ReviewItemModule on each invoke; ReviewItemDelegate
 * hands its INSTANCE to a lazy holder.
 */
package dynamicform;

public final class ReviewItemModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ReviewItemModuleFactory INSTANCE = new ReviewItemModuleFactory();

    public ReviewItemModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ReviewItemDelegate.ReviewItemModule();
    }
}
