package prefs;

import app.util.Preconditions;
import json.JsonObject;

/** Reads one field (checked non-null) and returns the next one, as the model parsers read pairs. */
public final class SharedPreferencePropertyDelegate {
    private SharedPreferencePropertyDelegate() {
    }

    public static String readStrings(JsonObject json, String key1, String default1, String expression, String key2, String default2) {
        Preconditions.checkNotNullParameter(json.optString(key1, default1), expression);
        return json.optString(key2, default2);
    }
}
