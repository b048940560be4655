package naming;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the measurement SDK's internal event names (such as "_e") to their public names.
 */
public final class EventNameMapper {
    private static final Map<String, String> PUBLIC_NAMES = new HashMap<>();

    static {
        String[][] pairs = {
                {"_ab", "app_background"}, {"_ae", "app_exception"}, {"_au", "app_update"},
                {"_cd", "app_clear_data"}, {"_e", "user_engagement"}, {"_err", "error"},
                {"_f", "first_open"}, {"_i", "app_install"}, {"_iap", "in_app_purchase"},
                {"_nd", "notification_dismiss"}, {"_nf", "notification_foreground"},
                {"_no", "notification_open"}, {"_nr", "notification_receive"},
                {"_ou", "os_update"}, {"_s", "session_start"}, {"_ug", "app_upgrade"},
                {"_ui", "app_remove"}, {"_v", "first_visit"}, {"_vs", "screen_view"},
        };
        for (String[] pair : pairs) {
            PUBLIC_NAMES.put(pair[0], pair[1]);
        }
    }

    private EventNameMapper() {
    }

    /** The public name of an internal event name, or null when the name has none. */
    public static String mapEventName(String name) {
        return PUBLIC_NAMES.get(name);
    }
}
