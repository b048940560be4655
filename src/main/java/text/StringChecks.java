/*
 * Null-safe string checks: the equality helpers use Kotlin's equals, and both the blank and the
 * empty test count null as matching.
 */
package text;

/** Null-safe string comparisons and checks. */
public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isEqual(String first, String second, boolean ignoreCase) {
        return kotlin.text.StringsKt.equals(first, second, ignoreCase);
    }

    /**
     * Whether case is ignored depends only on the ignoreCase argument, which is passed straight
     * through.
     */
    public static boolean equalsIgnoreCase(String first, String second, boolean ignoreCase) {
        return isEqual(first, second, ignoreCase);
    }

    /**
     * Text made only of spaces, such as "  ", trims to empty and counts as blank.
     */
    public static boolean isNullOrBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
