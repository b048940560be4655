/*
 * Wraps org.json's JSONObject so that nested objects and arrays are held as JsonObject and
 * JsonArray, writes and strict reads throw IllegalArgumentException instead of a checked
 * JSONException, and the members can be used as a java.util.Map. Writes go through put(String,
 * Object), which converts each value with toJsonValue; parse and both constructors reach that
 * path, and JsonArray uses toJsonValue for its elements too. getJSONObject and getJSONArray throw
 * on a bad member, while getJsonObject and getJsonArray return null.
 */
package json;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * org.json's JSONObject as the app uses it: nested objects and arrays are JsonObject / JsonArray,
 * the get methods throw unchecked exceptions, and {@link #values} is a live map view of the
 * members. Read rules (opt*, coercions, toString) are org.json's.
 */
public class JsonObject extends JSONObject {

    /** The members as a live map (containsKey, get, put, remove, iteration). */
    public final transient Map<String, Object> values = new MemberView();
    /** The same view (another name the callers use). */
    public final transient Map<String, Object> map = values;

    public JsonObject() {
        super();
    }

    public JsonObject(String text) {
        super();
        // Text that is not a JSON object, such as "[1]", throws IllegalArgumentException. Members
        // are copied through put, where toJsonValue passes already converted values through.
        Object parsed = parse(text);
        if (!(parsed instanceof JsonObject)) {
            throw new IllegalArgumentException("Value " + text + " cannot be converted to JsonObject");
        }
        JsonObject source = (JsonObject) parsed;
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, source.opt(key));
        }
    }

    public JsonObject(Map<?, ?> source) {
        super();
        if (source != null) {
            for (Map.Entry<?, ?> entry : source.entrySet()) {
                // Keys are turned into text with String.valueOf, so a key 1 becomes "1" and a null
                // key becomes "null".
                put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
    }

    /** Parses JSON text into a JsonObject, a JsonArray, a String, a Number, a Boolean or null. */
    public static Object parse(String text) {
        if (text == null) {
            throw new IllegalArgumentException("No JSON text");
        }
        try {
            // nextValue reads one JSON value, and toJsonValue turns an object or array result into
            // JsonObject or JsonArray, so callers can test the type with instanceof.
            return toJsonValue(new JSONTokener(text).nextValue());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /** Turns org.json values, maps and collections into JsonObject / JsonArray values. */
    static Object toJsonValue(Object value) {
        if (value == null) {
            return null;
        }
        // These checks come before the JSONObject and JSONArray ones because the subclasses would
        // match those too and be copied again on every put.
        if (value instanceof JsonObject || value instanceof JsonArray) {
            return value;
        }
        if (value instanceof JSONObject) {
            JSONObject source = (JSONObject) value;
            JsonObject result = new JsonObject();
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each member goes through put, which calls back into this method, so nested
                // objects and arrays at any depth are converted.
                result.put(key, source.opt(key));
            }
            return result;
        }
        if (value instanceof JSONArray) {
            JSONArray source = (JSONArray) value;
            JsonArray result = new JsonArray();
            for (int i = 0; i < source.length(); i++) {
                result.put(source.opt(i));
            }
            return result;
        }
        if (value instanceof Map) {
            return new JsonObject((Map<?, ?>) value);
        }
        if (value instanceof Collection) {
            return new JsonArray((Collection<?>) value);
        }
        return value;
    }

    // ---- writing (no checked exceptions)

    @Override
    public JsonObject put(String key, Object value) {
        try {
            // A null value is stored as JSONObject.NULL, so the key stays present and has() is
            // true, whereas org.json's put removes a key given null. A null key or a NaN or
            // infinite number makes org.json throw, which comes out as IllegalArgumentException,
            // as put("rate", Double.NaN) does.
            super.put(key, value == null ? JSONObject.NULL : toJsonValue(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        return this;
    }

    @Override
    public JsonObject put(String key, int value) {
        // The primitive forms box the value and go through put(String, Object), so they share its
        // null and number checks.
        return put(key, (Object) value);
    }

    @Override
    public JsonObject put(String key, long value) {
        return put(key, (Object) value);
    }

    @Override
    public JsonObject put(String key, double value) {
        return put(key, (Object) value);
    }

    @Override
    public JsonObject put(String key, boolean value) {
        return put(key, (Object) value);
    }

    public JsonObject putInt(String key, int value) {
        return put(key, (Object) value);
    }

    public JsonObject putLong(String key, long value) {
        return put(key, (Object) value);
    }

    public JsonObject putDouble(String key, double value) {
        return put(key, (Object) value);
    }

    // ---- reading (get* throw unchecked exceptions)

    private static IllegalArgumentException unchecked(JSONException e) {
        return new IllegalArgumentException(e.getMessage(), e);
    }

    @Override
    public Object get(String key) {
        try {
            // A missing key throws IllegalArgumentException; a member holding JSON null returns
            // JSONObject.NULL.
            return super.get(key);
        } catch (JSONException e) {
            throw unchecked(e);
        }
    }

    @Override
    public String getString(String key) {
        try {
            // org.json coerces a non-string member to text; only a missing key throws.
            return super.getString(key);
        } catch (JSONException e) {
            throw unchecked(e);
        }
    }

    public String getString(String key, String fallback) {
        return optString(key, fallback);
    }

    @Override
    public int getInt(String key) {
        try {
            // org.json coerces numbers and numeric strings, so 12.7 and "12" both read as 12;
            // anything else throws.
            return super.getInt(key);
        } catch (JSONException e) {
            throw unchecked(e);
        }
    }

    public int getInt(String key, int fallback) {
        // Gives fallback instead of throwing when the key is missing or the value cannot be read
        // as a number.
        return optInt(key, fallback);
    }

    @Override
    public long getLong(String key) {
        try {
            return super.getLong(key);
        } catch (JSONException e) {
            throw unchecked(e);
        }
    }

    @Override
    public double getDouble(String key) {
        try {
            return super.getDouble(key);
        } catch (JSONException e) {
            throw unchecked(e);
        }
    }

    @Override
    public boolean getBoolean(String key) {
        try {
            return super.getBoolean(key);
        } catch (JSONException e) {
            throw unchecked(e);
        }
    }

    public boolean getBoolean(String key, boolean fallback) {
        return optBoolean(key, fallback);
    }

    @Override
    public JsonObject optJSONObject(String key) {
        Object value = opt(key);
        // put stores objects as JsonObject, so a missing key, a JSON null or a non-object all give
        // null.
        return value instanceof JsonObject ? (JsonObject) value : null;
    }

    public JsonObject optJsonObject(String key) {
        return optJSONObject(key);
    }

    public JsonObject optObject(String key) {
        return optJSONObject(key);
    }

    @Override
    public JsonObject getJSONObject(String key) {
        // Strict form: a missing key throws through get, and a non-object value throws
        // IllegalArgumentException.
        Object value = get(key);
        if (!(value instanceof JsonObject)) {
            throw new IllegalArgumentException("Value for " + key + " is not a JsonObject");
        }
        return (JsonObject) value;
    }

    /** The member as an object, or null when it is missing or not an object (callers null-check it). */
    public JsonObject getJsonObject(String key) {
        // Reads with opt, so it never throws, unlike getJSONObject here and unlike
        // JsonArray.getJsonObject.
        Object value = opt(key);
        return value instanceof JsonObject ? (JsonObject) value : null;
    }

    @Override
    public JsonArray optJSONArray(String key) {
        Object value = opt(key);
        return value instanceof JsonArray ? (JsonArray) value : null;
    }

    public JsonArray optJsonArray(String key) {
        return optJSONArray(key);
    }

    public JsonArray optArray(String key) {
        return optJSONArray(key);
    }

    @Override
    public JsonArray getJSONArray(String key) {
        Object value = get(key);
        if (!(value instanceof JsonArray)) {
            throw new IllegalArgumentException("Value for " + key + " is not a JsonArray");
        }
        return (JsonArray) value;
    }

    /** The member as an array, or null when it is missing or not an array (callers null-check it). */
    public JsonArray getJsonArray(String key) {
        Object value = opt(key);
        return value instanceof JsonArray ? (JsonArray) value : null;
    }

    /** A live map of the members: JSON null reads as null. */
    private final class MemberView extends AbstractMap<String, Object> {
        @Override
        public boolean containsKey(Object key) {
            // has() is true for a member holding JSON null, so containsKey tells such a member
            // apart from a missing key even though get returns null for both.
            return key instanceof String && has((String) key);
        }

        @Override
        public Object get(Object key) {
            // A non-string key reads as missing, and JSON null reads as null.
            Object value = key instanceof String ? opt((String) key) : null;
            return value == JSONObject.NULL ? null : value;
        }

        @Override
        public Object put(String key, Object value) {
            // The previous value is read through this view, so a JSON null member reports null.
            Object old = get(key);
            JsonObject.this.put(key, value);
            return old;
        }

        @Override
        public Object remove(Object key) {
            return key instanceof String ? JsonObject.this.remove((String) key) : null;
        }

        @Override
        public int size() {
            return length();
        }

        @Override
        public Set<Entry<String, Object>> entrySet() {
            return new AbstractSet<Entry<String, Object>>() {
                @Override
                public Iterator<Entry<String, Object>> iterator() {
                    // The iterator walks org.json's keys() iterator, and Iterator.remove is handed
                    // on to it.
                    final Iterator<String> keys = keys();
                    return new Iterator<Entry<String, Object>>() {
                        String last;

                        @Override
                        public boolean hasNext() {
                            return keys.hasNext();
                        }

                        @Override
                        public Entry<String, Object> next() {
                            last = keys.next();
                            // Each entry is a SimpleEntry copy, so setValue on it leaves the
                            // object unchanged; write with put instead.
                            return new SimpleEntry<>(last, MemberView.this.get(last));
                        }

                        @Override
                        public void remove() {
                            keys.remove();
                        }
                    };
                }

                @Override
                public int size() {
                    return length();
                }
            };
        }
    }
}
