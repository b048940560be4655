package measurement;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The default values of the measurement flags, used until the registry holds others.
 */
public final class FlagDefaults {

    public static final Map<String, Object> values;

    static {
        Map<String, Object> map = new HashMap<>();
        map.put("measurement.upload.max_bundles", 100L);
        map.put("measurement.upload.max_events_per_bundle", 1000L);
        map.put("measurement.upload.retry_time", 1800000L);
        values = Collections.unmodifiableMap(map);
    }

    private FlagDefaults() {
    }
}
