package messages;

/**
 * A further check of a field beyond its rules: the message shown when the field fails it.
 */
public final class ValidationMessage {
    public final String message;

    public ValidationMessage(String message) {
        this.message = message;
    }
}
