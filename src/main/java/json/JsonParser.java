package json;

/** Parses JSON text into a JsonObject or JsonArray (or a plain value). */
public final class JsonParser {
    private final String text;

    public JsonParser(String text) {
        this.text = text;
    }

    public Object parse() {
        return JsonObject.parse(text);
    }
}
