/*
 * A null first argument matches only a null second; otherwise the first argument's equals decides.
 */
package compat;

/**
 * Null-safe equality.
 */
public final class EqualityUtils {

    private EqualityUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
