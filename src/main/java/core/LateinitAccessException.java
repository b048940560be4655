package core;

/**
 * Thrown when a late-initialised property is read before it was set.
 */
public class LateinitAccessException extends RuntimeException {

    public LateinitAccessException(String message) {
        super(message);
    }
}
