/*
 * Every preference read and write goes through prefs(), which opens the same private file from the
 * global application context. get chooses a typed getter from the default's class, and put chooses
 * an editor setter from the value's class, so reads and writes of one key need matching types. The
 * alias methods forward to get, put or removeKey. The colour and plan-label helpers read resources
 * and LanguageCache rather than the file.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

import app.efficiency.DemandResponseAdapter;
import energysaving.StatusResult;
import language.LanguageCache;

/**
 * The app's key/value settings (language code, remember-me, rating counters...), kept in one
 * SharedPreferences file. A read returns the stored value of the default's type, or the default.
 * The (key, default, file, mask) forms are the Kotlin default-argument bridges the callers were
 * compiled against: the third argument was always left to its default.
 */
public class AppPreferences implements DemandResponseAdapter.OnItemClickListener {

    /**
     * The name of the single preferences file. Values written under one name are not visible under
     * another, so changing it leaves earlier settings behind.
     */
    private static final String FILE = "com.pelnelio.scm.preferences";

    private static SharedPreferences prefs() {
        return GlobalAccess.getGlobalAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Returns the default untouched when the key is absent, even a null default. Otherwise a
     * Boolean, Integer, Long or Float default selects the matching typed getter, and the stored
     * value must have that type or SharedPreferences throws ClassCastException. For example,
     * get("count", 0) with 5 stored returns Integer 5.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences prefs = prefs();
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        }
        if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        }
        if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        // Strings, string sets and any other default type end up here: the stored object is
        // returned as it is, whatever its own type.
        return prefs.getAll().get(key);
    }

    /**
     * Ignores file and mask: it reads the same single file with the same defaulting as the
     * two-argument form.
     */
    public static Object get(String key, Object defaultValue, String file, int mask) {
        return get(key, defaultValue);
    }

    public static Object get$default(String key, Object defaultValue, String file, int mask) {
        return get(key, defaultValue);
    }

    public static Object getPreference(String key, Object defaultValue) {
        return get(key, defaultValue);
    }

    public static Object getPreference(String key, Object defaultValue, String file, int mask) {
        return get(key, defaultValue);
    }

    public static Object getPreference$default(String key, Object defaultValue, String file, int mask) {
        return get(key, defaultValue);
    }

    public static Object getValue(String key, Object defaultValue) {
        return get(key, defaultValue);
    }

    public static Object getValue(String key, Object defaultValue, String file, int mask) {
        return get(key, defaultValue);
    }

    public static Object getValue$default(String key, Object defaultValue, String file, int mask) {
        return get(key, defaultValue);
    }

    public static Object read(String key, Object defaultValue) {
        return get(key, defaultValue);
    }

    public static Object read(String key, Object defaultValue, String file, int mask) {
        return get(key, defaultValue);
    }

    public static Object getString(String key, Object defaultValue, String file, int mask) {
        return get(key, defaultValue);
    }

    public static Object getStringOrDefault$default(String key, Object defaultValue, String file, int mask) {
        return get(key, defaultValue);
    }

    /**
     * An absent key reads as an empty string rather than as the caller's default.
     */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static String getSecureString(String key) {
        return prefs().getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    /**
     * The value's class chooses the setter. A null value reaches putString with null, which
     * SharedPreferences treats as removing the key.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are kept as text. A Double 1.5 is stored as "1.5", so a later get with a
            // Double default takes the raw-map branch and returns the String "1.5".
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory copy at once, so an immediate read sees the new value. It
        // writes the file in the background and reports no failure.
        editor.apply();
    }

    public static void put(String key, Object value, String file, int mask) {
        put(key, value);
    }

    public static void save(String key, Object value, String file, int mask) {
        put(key, value);
    }

    public static void setPreference(String key, Object value) {
        put(key, value);
    }

    public static void remove(String key) {
        removeKey(key);
    }

    /** Removes a value kept with putSecure / read with getSecureString (same store). */
    public static void removeSecure(String key) {
        removeKey(key);
    }

    /**
     * removeKey and clearValue do the same thing; removing an absent key changes nothing.
     */
    public static void removeKey(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void clearValue(String key) {
        prefs().edit().remove(key).apply();
    }

    /**
     * These colours come from app resources, not from stored settings.
     */
    public static int getThemeColor(Context context) {
        return context.getColor(R.color.app_theme_color);
    }

    public static int getTextColor(Context context) {
        return context.getColor(R.color.textColorBlack1);
    }

    public static int getChartColor(Context context) {
        return context.getColor(R.color.textColorBlack2);
    }

    /** Description of an Ohio payment plan: the loaded label "PaymentPlan_OH_" + plan id. */
    public static String getOhioPlanLabel(String planId) {
        String label = LanguageCache.labels.get("PaymentPlan_OH_" + planId);
        // An absent label gives an empty string, so a plan with no loaded description shows blank
        // rather than null.
        return label == null ? "" : label;
    }

    /** Description of a NIPSCO payment plan: the loaded label "PaymentPlan_NI_" + plan id. */
    public static String getNiPlanLabel(String planId) {
        String label = LanguageCache.labels.get("PaymentPlan_NI_" + planId);
        return label == null ? "" : label;
    }

    /** Product cards in the demand-response list open nothing when tapped. */
    @Override
    public void onItemClick(StatusResult status) {
    }
}
