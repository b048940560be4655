package app.events;

/**
 * The outcome of a failed request, posted by the view models to their screens: the request tag,
 * the message to show, the result code (102/103 retry, 105 no connection, else an error) and the
 * server's error code and details. Screens read the tag and the code under several names.
 */
public final class ActionEvent {

    public final String tag;
    public final String message;
    public final int code;
    public final String serverErrorCode;
    public final Object details;

    // Other names the screens read the tag under.
    public final String action;
    public final String requestTag;
    public final String apiTag;
    public final String key;
    /** The tag under the name the retry listeners read it by: the request to send again. */
    public final String value;
    public final String errorCode;
    public final String type;
    public final String id;
    public final String actionId;
    public final String result;
    public final String data;

    // Other names the screens read the code under.
    public final int statusCode;
    public final int status;
    public final int errorType;

    public ActionEvent(String tag, String message, int code, String errorCode, Object details) {
        this.tag = tag;
        this.message = message;
        this.code = code;
        this.serverErrorCode = errorCode;
        this.details = details;
        this.action = tag;
        this.requestTag = tag;
        this.apiTag = tag;
        this.key = tag;
        this.value = tag;
        this.errorCode = tag;
        this.type = tag;
        this.id = tag;
        this.actionId = tag;
        this.result = tag;
        this.data = tag;
        this.statusCode = code;
        this.status = code;
        this.errorType = code;
    }

    /** Kotlin default-arguments constructor: mask bit 3 drops errorCode, bit 4 drops details. */
    public ActionEvent(String tag, String message, int code, String errorCode, Object details, int mask) {
        this(tag, message, code, (mask & 8) != 0 ? null : errorCode, (mask & 16) != 0 ? null : details);
    }

    public ActionEvent(String tag, String message, int code) {
        this(tag, message, code, null, null);
    }

    @Override
    public String toString() {
        return "ActionEvent(tag=" + tag + ", message=" + message + ", code=" + code + ", errorCode=" + serverErrorCode + ")";
    }
}
