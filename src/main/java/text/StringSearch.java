package text;

/**
 * Searches and trims text.
 */
public final class StringSearch {

    /** The text without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        return text.toString().trim();
    }

    /**
     * Whether text contains other. Bit 2 of mask (Kotlin default arguments) means ignoreCase was
     * not given and is false.
     */
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        if (ignoreCase) {
            return text.toString().toLowerCase().contains(other.toString().toLowerCase());
        }
        return text.toString().contains(other);
    }

    /**
     * Whether text starts with prefix. Bit 2 of mask (Kotlin default arguments) means ignoreCase
     * was not given and is false.
     */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
