package parse;

import org.json.JSONObject;

import app.util.Preconditions;

/** Reads one field (checked non-null) and returns the next one, as the model parsers read pairs. */
public final class JsonFieldReader {
    private JsonFieldReader() {
    }

    public static String optStringPair(JSONObject json, String key1, String default1, String expression, String key2, String default2) {
        Preconditions.checkNotNullParameter(json.optString(key1, default1), expression);
        return json.optString(key2, default2);
    }
}
