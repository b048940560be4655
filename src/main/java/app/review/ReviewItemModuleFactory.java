/*
 * Zero-argument function returning a new ReviewItemModule on each invoke; ReviewItemAdapter hands
 * the shared instance to AppSession.lazy.
 */
package app.review;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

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
