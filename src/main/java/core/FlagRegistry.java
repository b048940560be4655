package core;

import java.util.Map;

import measurement.FlagDefaults;

/**
 * Holds the current set of flag values; DEFAULT starts with FlagDefaults. zza() returns the
 * registry now in force and zzb() its values.
 */
public final class FlagRegistry {

    public static final FlagRegistry DEFAULT = new FlagRegistry(FlagDefaults.values);

    private final Map<String, Object> flags;

    public FlagRegistry(Map<String, Object> flags) {
        this.flags = flags;
    }

    public FlagRegistry zza() {
        return this;
    }

    public Map<String, Object> zzb() {
        return flags;
    }
}
