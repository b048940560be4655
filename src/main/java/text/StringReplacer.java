package text;

/**
 * Replaces text.
 */
public final class StringReplacer {

    /**
     * Every occurrence of oldValue in text replaced by newValue. Bit 4 of mask (Kotlin default
     * arguments) means ignoreCase was not given and is false.
     */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        if (!ignoreCase) {
            return text.replace(oldValue, newValue);
        }
        return text.replaceAll("(?i)" + java.util.regex.Pattern.quote(oldValue), java.util.regex.Matcher.quoteReplacement(newValue));
    }
}
