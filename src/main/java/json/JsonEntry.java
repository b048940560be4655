package json;

/** One object of a JsonList. */
public class JsonEntry extends JsonObject {
    public JsonEntry() {
    }

    public JsonEntry(JsonObject source) {
        if (source != null) {
            values.putAll(source.values);
        }
    }
}
