/*
 * Reads the app's stored settings and module switches through static calls. Each getValue, get,
 * read or preference variant ignores its file and mask arguments and returns AppPreferences.get
 * for the key and default. So all of them read the same store. isEnabled defers to
 * MessageFormatter, and settings is the same map object as LanguageCache.settings, so a change
 * through either is seen by both.
 */
package config;

import java.util.HashMap;

import language.LanguageCache;
import messages.MessageFormatter;
import prefs.AppPreferences;

/**
 * The app's stored settings (see {@link AppPreferences}), the loaded app settings such as
 * "DateFormat" ({@link #settings}) and the module switches.
 */
public final class AppConfig {

    /** The loaded app settings (DateFormat, CurrencyFormat...). */
    public static final HashMap<String, String> settings = LanguageCache.settings;

    /**
     * Only static members exist, so no instance is made.
     */
    private AppConfig() {
    }

    public static Object getValue(String key, Object defaultValue) {
        return AppPreferences.get(key, defaultValue);
    }

    /**
     * The file and mask do not change the lookup; any file reads the same store as the
     * two-argument form.
     */
    public static Object getValue(String key, Object defaultValue, String file, int mask) {
        return AppPreferences.get(key, defaultValue);
    }

    public static Object getValue$default(String key, Object defaultValue, String file, int mask) {
        return AppPreferences.get(key, defaultValue);
    }

    public static Object getPreference(String key, Object defaultValue, String file, int mask) {
        return AppPreferences.get(key, defaultValue);
    }

    public static Object get(String key, Object defaultValue, String file, int mask) {
        return AppPreferences.get(key, defaultValue);
    }

    public static Object get$default(String key, Object defaultValue, String file, int mask) {
        return AppPreferences.get(key, defaultValue);
    }

    public static Object read(String key, Object defaultValue, String file, int mask) {
        return AppPreferences.get(key, defaultValue);
    }

    public static Object readPreference(String key, Object defaultValue, String file, int mask) {
        return AppPreferences.get(key, defaultValue);
    }

    public static String getString(String key) {
        return AppPreferences.getString(key);
    }

    public static boolean getBoolean(String key) {
        return AppPreferences.getBoolean(key);
    }

    public static boolean isEnabled(String key) {
        return MessageFormatter.isEnabled(key);
    }

    /**
     * Only null and "" give false; " " gives true, since whitespace counts toward the length.
     */
    public static boolean isNotEmpty(CharSequence value) {
        return value != null && value.length() > 0;
    }
}
