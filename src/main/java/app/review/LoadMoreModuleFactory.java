/*
 * Zero-argument function whose invoke returns a new LoadMoreModule each call; LoadMoreAdapter
 * passes the shared instance to AppSession.lazy.
 */
package app.review;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class LoadMoreModuleFactory extends Lambda implements Function0 {
    public static final LoadMoreModuleFactory instance = new LoadMoreModuleFactory();

    @Override
    public final Object invoke() {
        return new LoadMoreAdapter.LoadMoreModule();
    }

    public LoadMoreModuleFactory() {
        super(0);
    }
}
