package fi;

import json.JsonObject;
import paperless.PaperlessBill;

/** The paperless-billing state passed to the bill summary screen (see {@link PaperlessBill}). */
public final class PaperlessBillDetail {

    public static final Factory CREATOR = new Factory();

    private PaperlessBillDetail() {
    }

    public static final class Factory {
        /** The JSON argument for enrolment type, enrolled, edit mode, cancel mode and email. */
        public JsonObject create(String status, boolean enrolled, boolean editMode, boolean cancelMode, String email) {
            return PaperlessBill.CREATOR.toJson(status, enrolled, editMode, cancelMode, email);
        }
    }
}
