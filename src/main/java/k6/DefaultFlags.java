package k6;

/**
 * Holds the default flag values, used while nothing else has been set.
 */
public final class DefaultFlags {
    public static final FlagValues b = new FlagValues(false, 0L, "");

    private DefaultFlags() {
    }
}
