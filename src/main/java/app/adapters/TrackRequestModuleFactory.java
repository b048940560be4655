package app.adapters;

/**
 * Single shared instance. Each a() call builds a fresh TrackRequestModule.
 */
public final class TrackRequestModuleFactory extends ul.f_2 implements tl.a_2 {
    public static final TrackRequestModuleFactory INSTANCE = new TrackRequestModuleFactory();

    public TrackRequestModuleFactory() {
        super(0);
    }

    @Override
    public Object a() {
        return new TrackRequestAdapter.TrackRequestModule();
    }
}
