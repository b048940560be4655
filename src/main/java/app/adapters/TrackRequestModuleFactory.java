/*
 * A zero-argument function that creates a new TrackRequestModule each time it is invoked;
 * TrackRequestAdapter passes INSTANCE to Kotlin's lazy, which invokes it once, so each adapter
 * gets its own module.
 */
package app.adapters;

public final class TrackRequestModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final TrackRequestModuleFactory INSTANCE = new TrackRequestModuleFactory();

    public TrackRequestModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new TrackRequestAdapter.TrackRequestModule();
    }
}
