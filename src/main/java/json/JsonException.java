package json;

/**
 * A JSON text that cannot be read as the value asked for (a missing key read with get, or text
 * that is not JSON).
 */
public class JsonException extends RuntimeException {
    public JsonException(String message) {
        super(message);
    }

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
