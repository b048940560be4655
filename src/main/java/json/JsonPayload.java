package json;

/** A JSON object built property by property, sent as a nested request value. */
public class JsonPayload extends JsonObject {
    public JsonPayload() {
    }

    public void addProperty(String key, Object value) {
        put(key, value);
    }
}
