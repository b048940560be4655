package app.text;

/**
 * Text comparisons.
 */
public final class StringExtensions {

    /** Whether the two texts are equal, optionally ignoring case; two nulls are equal. */
    public static boolean isEqual(String text, String other, boolean ignoreCase) {
        if (text == null || other == null) {
            return text == other;
        }
        return ignoreCase ? text.equalsIgnoreCase(other) : text.equals(other);
    }

    /** The same comparison under Kotlin's name (String.equals(other, ignoreCase)). */
    public static boolean equals(String text, String other, boolean ignoreCase) {
        return isEqual(text, other, ignoreCase);
    }
}
