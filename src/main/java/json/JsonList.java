package json;

/** A JSON array whose objects are read as JsonEntry. */
public class JsonList extends JsonArray {
    public JsonList() {
    }

    public JsonList(String text) {
        super(text);
    }

    @Override
    public JsonEntry getObject(int index) {
        return new JsonEntry(super.getObject(index));
    }
}
