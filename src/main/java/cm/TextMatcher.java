package cm;

/**
 * Compares text.
 */
public final class TextMatcher {

    /** Whether the two texts are equal, optionally ignoring case; two nulls are equal. */
    public static boolean isEqual(String text, String other, boolean ignoreCase) {
        if (text == null || other == null) {
            return text == other;
        }
        return ignoreCase ? text.equalsIgnoreCase(other) : text.equals(other);
    }
}
