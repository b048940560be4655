package paperless;

import json.JsonObject;

/**
 * The paperless-billing (eBill) state of an account as handed between screens in a JSON string
 * argument: the enrolment type, whether the account is enrolled, the two screen flags (edit mode,
 * cancel mode) and the eBill email address.
 */
public class PaperlessBill {

    public static final Creator CREATOR = new Creator();

    public String status = "";
    public boolean enrolled;
    public boolean editMode;
    public boolean cancelMode;
    public String email = "";

    public PaperlessBill() {
    }

    public PaperlessBill(String status, boolean enrolled, boolean editMode, boolean cancelMode, String email) {
        this.status = status != null ? status : "";
        this.enrolled = enrolled;
        this.editMode = editMode;
        this.cancelMode = cancelMode;
        this.email = email != null ? email : "";
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.put("status", status);
        json.put("enrolled", enrolled);
        json.put("editMode", editMode);
        json.put("cancelMode", cancelMode);
        json.put("email", email);
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    /** Builds the JSON argument and reads it back. */
    public static final class Creator {

        public JsonObject toJson(String status, boolean enrolled, boolean editMode, boolean cancelMode, String email) {
            return new PaperlessBill(status, enrolled, editMode, cancelMode, email).toJson();
        }

        /** Same as toJson: the argument for these values. */
        public JsonObject create(String status, boolean enrolled, boolean editMode, boolean cancelMode, String email) {
            return toJson(status, enrolled, editMode, cancelMode, email);
        }

        /** Reads an argument written by toJson; null for a null object. */
        public PaperlessBill create(JsonObject json) {
            if (json == null) {
                return null;
            }
            return new PaperlessBill(json.optString("status", ""), json.optBoolean("enrolled", false),
                    json.optBoolean("editMode", false), json.optBoolean("cancelMode", false),
                    json.optString("email", ""));
        }

        public PaperlessBill fromJson(JsonObject json) {
            return create(json);
        }
    }
}
