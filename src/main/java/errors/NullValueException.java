package errors;

/**
 * Thrown when a value asserted to be non-null is null.
 */
public class NullValueException extends NullPointerException {

    public NullValueException() {
        super();
    }
}
