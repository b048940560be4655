package garvavio;

import json.JsonObject;

/**
 * A field of a dynamic (GarvaVio) form: its id, label, type (text, textarea, checkbox, label),
 * whether it is required, its value and its settings.
 */
public class GarvaVioFieldData {
    public String id = "";
    public String label = "";
    public String type = "";
    public boolean required;
    public String value = "";
    public FieldSettings settings = new FieldSettings();

    public String getFieldId() {
        return id;
    }

    public FieldSettings getFieldSettings() {
        return settings;
    }

    /** Stores the value of the field with this id (this field's own id). */
    public void setFieldValue(String fieldId, String value) {
        if (fieldId == null || fieldId.isEmpty() || fieldId.equals(id)) {
            this.value = value != null ? value : "";
        }
    }

    public static GarvaVioFieldData fromJson(JsonObject json) {
        GarvaVioFieldData field = new GarvaVioFieldData();
        field.id = json.optString("FieldId", "").intern(); // interned: the observers match ids with ==
        field.label = json.optString("Label", "");
        field.type = json.optString("Type", "text");
        field.required = json.optBoolean("IsRequired", false);
        field.value = json.optString("Value", "");
        field.settings.enabled = json.optBoolean("IsEnabled", true);
        field.settings.message = json.optString("Message", "");
        field.settings.isHeader = "header".equalsIgnoreCase(field.type);
        field.settings.isSectionHeader = "section".equalsIgnoreCase(field.type);
        field.settings.controlId = json.optString("ControlId", field.label);
        return field;
    }
}
