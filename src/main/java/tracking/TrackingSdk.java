package tracking;

import android.os.Bundle;

/**
 * The measurement SDK's callbacks.
 */
public final class TrackingSdk {

    private TrackingSdk() {
    }

    /** Told of each event the SDK logs: where it came from, its name, parameters and time. */
    public interface EventListener {
        void onEvent(String origin, String name, Bundle params, long timestamp);
    }
}
