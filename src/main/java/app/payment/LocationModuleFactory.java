/*
 * Zero-argument Kotlin function whose shared INSTANCE is passed to AppSession.lazy; each invoke
 * builds a fresh, empty LocationModule.
 */
package app.payment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class LocationModuleFactory extends Lambda implements Function0 {
    public static final LocationModuleFactory INSTANCE = new LocationModuleFactory();

    public LocationModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LocationListAdapter.LocationModule();
    }
}
