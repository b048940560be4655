package app.text;

/**
 * Text comparison.
 */
public final class TextMatcher {

    private TextMatcher() {
    }

    /** Whether both texts are equal, ignoring case when asked; two nulls are equal. */
    public static boolean equalsIgnoreCase(String first, String second, boolean ignoreCase) {
        if (first == null || second == null) {
            return first == second;
        }
        return ignoreCase ? first.equalsIgnoreCase(second) : first.equals(second);
    }

    public static boolean isEqual(String text, String other, boolean ignoreCase) {
        return equalsIgnoreCase(text, other, ignoreCase);
    }
}
