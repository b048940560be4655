package args;

/**
 * Argument checks of public methods.
 */
public final class ArgumentChecks {

    private ArgumentChecks() {
    }

    /** Throws IllegalArgumentException naming the argument when it is null. */
    public static void throwIfNullArg(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException("Argument " + name + " must not be null");
        }
    }
}
