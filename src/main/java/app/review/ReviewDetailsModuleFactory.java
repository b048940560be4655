/*
 * Zero-argument function whose invoke builds a new ReviewDetailsModule on each call;
 * ReviewDetailsAdapter wraps the shared instance in AppSession.lazy.
 */
package app.review;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ReviewDetailsModuleFactory extends Lambda implements Function0 {
    public static final ReviewDetailsModuleFactory instance = new ReviewDetailsModuleFactory();

    @Override
    public final Object invoke() {
        return new ReviewDetailsAdapter.ReviewDetailsModule();
    }

    public ReviewDetailsModuleFactory() {
        super(0);
    }
}
