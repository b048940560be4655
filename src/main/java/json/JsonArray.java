/*
 * Wraps org.json's JSONArray so that stored objects and arrays are JsonObject and JsonArray,
 * failing reads throw IllegalArgumentException instead of a checked JSONException, and the
 * elements can be used as a java.util.List. Writes go through put, which converts each value with
 * JsonObject.toJsonValue. The list view reads and writes the same storage, so a change made
 * through one shows in the other.
 */
package json;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * org.json's JSONArray as the app uses it (see JsonObject): nested values are JsonObject /
 * JsonArray, the get methods throw unchecked exceptions, and {@link #values} is a live list view.
 */
public class JsonArray extends JSONArray {

    /** The elements as a live list (add, get, set, remove, clear, iteration). */
    public final transient List<Object> values = new ElementView();
    /** The same view (other names the callers use). */
    public final transient List<Object> elements = values;
    public final transient List<Object> items = values;

    public JsonArray() {
        super();
    }

    /**
     * Text that is not a JSON array, such as "{}" or "5", throws IllegalArgumentException, and
     * null text fails in JsonObject.parse. Parsed elements are already converted, so put keeps
     * them as they are.
     */
    public JsonArray(String text) {
        super();
        Object parsed = JsonObject.parse(text);
        if (!(parsed instanceof JsonArray)) {
            throw new IllegalArgumentException("Value " + text + " cannot be converted to JsonArray");
        }
        JsonArray source = (JsonArray) parsed;
        for (int i = 0; i < source.length(); i++) {
            put(source.opt(i));
        }
    }

    /**
     * A null collection gives an empty array; nested maps and collections become JsonObject and
     * JsonArray through put.
     */
    public JsonArray(Collection<?> source) {
        super();
        if (source != null) {
            for (Object value : source) {
                put(value);
            }
        }
    }

    @Override
    public JsonArray put(Object value) {
        // null is stored as JSONObject.NULL, so the slot exists and counts in length().
        super.put(value == null ? JSONObject.NULL : JsonObject.toJsonValue(value));
        return this;
    }

    @Override
    public JsonArray put(double value) {
        return put((Object) value);
    }

    @Override
    public JsonArray put(int index, Object value) {
        try {
            // org.json pads with nulls when index is past the end; its JSONException is rethrown
            // unchecked.
            super.put(index, value == null ? JSONObject.NULL : JsonObject.toJsonValue(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        return this;
    }

    public int size() {
        return length();
    }

    @Override
    public Object get(int index) {
        try {
            // A missing index throws IllegalArgumentException; a JSON null element is returned as
            // JSONObject.NULL.
            return super.get(index);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @Override
    public String getString(int index) {
        try {
            return super.getString(index);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @Override
    public int getInt(int index) {
        try {
            return super.getInt(index);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @Override
    public JsonObject optJSONObject(int index) {
        Object value = opt(index);
        // put stores objects as JsonObject, so a missing index, a JSON null or a non-object all
        // give null here.
        return value instanceof JsonObject ? (JsonObject) value : null;
    }

    public JsonObject optJsonObject(int index) {
        return optJSONObject(index);
    }

    public JsonObject optObject(int index) {
        return optJSONObject(index);
    }

    @Override
    public JsonObject getJSONObject(int index) {
        Object value = get(index);
        // Unlike JsonObject.getJsonObject, a non-object here throws instead of returning null, and
        // a missing index throws through get.
        if (!(value instanceof JsonObject)) {
            throw new IllegalArgumentException("Value at " + index + " is not a JsonObject");
        }
        return (JsonObject) value;
    }

    public JsonObject getJsonObject(int index) {
        return getJSONObject(index);
    }

    public JsonObject getObject(int index) {
        return getJSONObject(index);
    }

    @Override
    public JsonArray optJSONArray(int index) {
        Object value = opt(index);
        return value instanceof JsonArray ? (JsonArray) value : null;
    }

    public JsonArray optJsonArray(int index) {
        return optJSONArray(index);
    }

    public JsonArray getJsonArray(int index) {
        Object value = get(index);
        if (!(value instanceof JsonArray)) {
            throw new IllegalArgumentException("Value at " + index + " is not a JsonArray");
        }
        return (JsonArray) value;
    }

    /** A live list of the elements: JSON null reads as null. */
    private final class ElementView extends AbstractList<Object> {
        @Override
        public Object get(int index) {
            // A JSON null element and an index past the end both read as null.
            Object value = opt(index);
            return value == JSONObject.NULL ? null : value;
        }

        @Override
        public int size() {
            return length();
        }

        @Override
        public Object set(int index, Object element) {
            // The old value is read through this view, so a JSON null comes back as null.
            Object old = get(index);
            JsonArray.this.put(index, element);
            return old;
        }

        @Override
        public void add(int index, Object element) {
            // Adding at the end is a single append.
            if (index == length()) {
                JsonArray.this.put(element);
                return;
            }
            // shift the tail one place to the right
            JsonArray.this.put(element);
            // Example: add(1, x) on [a, b, c] first appends to get [a, b, c, x], then copies c and
            // b one place right to get [a, b, b, c], then writes x at 1 to get [a, x, b, c].
            for (int i = length() - 1; i > index; i--) {
                JsonArray.this.put(i, opt(i - 1));
            }
            JsonArray.this.put(index, element);
        }

        @Override
        public Object remove(int index) {
            // org.json's remove shifts the later elements one place left.
            Object old = get(index);
            JsonArray.this.remove(index);
            return old;
        }
    }
}
