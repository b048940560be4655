package fi;

import json.JsonObject;
import paperless.PaperlessBill;

/** The paperless-billing screen argument built from an account (see {@link PaperlessBill}). */
public final class PaperlessRequest {

    public static final Factory CREATOR = new Factory();

    private PaperlessRequest() {
    }

    public static final class Factory {
        /** The JSON argument for enrolment type, enrolled, edit mode, cancel mode and email. */
        public JsonObject create(String status, boolean enrolled, boolean editMode, boolean cancelMode, String email) {
            return PaperlessBill.CREATOR.toJson(status, enrolled, editMode, cancelMode, email);
        }
    }
}
