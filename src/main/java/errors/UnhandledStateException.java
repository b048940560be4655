package errors;

/**
 * Thrown by a switch over a state (a tip type, a tab) when the value is one it does not handle.
 */
public final class UnhandledStateException extends IllegalStateException {
    public UnhandledStateException() {
        super("Unhandled state");
    }
}
