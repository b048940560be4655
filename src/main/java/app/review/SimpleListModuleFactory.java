/*
 * Zero-argument function whose invoke returns a new SimpleListModule each time; SimpleListAdapter
 * passes the shared instance to AppSession.lazy.
 */
package app.review;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class SimpleListModuleFactory extends Lambda implements Function0 {
    public static final SimpleListModuleFactory instance = new SimpleListModuleFactory();

    @Override
    public final Object invoke() {
        return new SimpleListAdapter.SimpleListModule();
    }

    public SimpleListModuleFactory() {
        super(0);
    }
}
