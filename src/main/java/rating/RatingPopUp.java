package rating;

import json.JsonObject;

/** The reply to a rating read or write: its status (1 = done) and message. */
public final class RatingPopUp {
    public final int resultCode;
    public final String message;

    public RatingPopUp(JsonObject json) {
        this.resultCode = json.optInt("Status", 0);
        this.message = json.optString("Message", "");
    }
}
