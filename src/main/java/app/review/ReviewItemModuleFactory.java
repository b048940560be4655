package app.review;

import lambdas.Lambda;

import functions.Function0;

/**
 * Supplier for ReviewItemAdapter.moduleLazy. Each invoke builds a new ReviewItemModule.
 */
public final class ReviewItemModuleFactory extends Lambda implements Function0 {
    public static final ReviewItemModuleFactory instance = new ReviewItemModuleFactory();

    @Override
    public final Object invoke() {
        return new ReviewItemAdapter.ReviewItemModule();
    }

    public ReviewItemModuleFactory() {
        super(0);
    }
}
