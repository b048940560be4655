package forms;

import java.util.ArrayList;

import json.JsonArray;
import json.JsonObject;
import registration.RegistrationData;

/** One page of the dynamic registration form: its title and its fields, in order. */
public class RegistrationForm {
    public String title = "";
    public ArrayList<RegistrationData> fields = new ArrayList<>();

    /**
     * A page kept as JSON in the app (e.g. the stop-service steps): {"title", "fields": [...]},
     * each field named as in RegistrationData (id, key, name, type, label, titleKey, description,
     * infoText, value, text, default, readOnly), with its "options", "childFields" and
     * "subFields" as nested fields.
     */
    public static RegistrationForm fromJson(JsonObject json) {
        RegistrationForm form = new RegistrationForm();
        form.title = json.optString("title", "");
        form.fields = fields(json.optJsonArray("fields"));
        return form;
    }

    private static ArrayList<RegistrationData> fields(JsonArray array) {
        ArrayList<RegistrationData> fields = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JsonObject json = array.optJsonObject(i);
            if (json == null) {
                continue;
            }
            RegistrationData field = new RegistrationData();
            field.id = json.optString("id", "");
            field.key = json.optString("key", field.id);
            field.name = json.optString("name", field.key);
            field.type = json.optString("type", "");
            field.label = json.optString("label", "");
            field.titleKey = json.optString("titleKey", "");
            field.description = json.optString("description", "");
            field.infoText = json.optString("infoText", "");
            field.hasInfo = !field.infoText.isEmpty();
            field.value = json.optString("value", "");
            field.text = json.optString("text", "");
            field.defaultFlag = json.optString("default", "0");
            field.readOnly = json.optBoolean("readOnly", false);
            field.options = fields(json.optJsonArray("options"));
            field.children.addAll(field.options);
            field.childFields = fields(json.optJsonArray("childFields"));
            field.subFields = fields(json.optJsonArray("subFields"));
            fields.add(field);
        }
        return fields;
    }
}
