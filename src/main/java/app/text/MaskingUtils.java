package app.text;

/** Start and end slices of a value, e.g. the last four digits of an account number. */
public final class MaskingUtils {
    private MaskingUtils() {
    }

    /** The first n characters, or the whole text when shorter; "" for null. */
    public static String take(String text, int n) {
        if (text == null) {
            return "";
        }
        return text.length() <= n ? text : text.substring(0, n);
    }

    /** The last n characters, or the whole text when shorter; "" for null. */
    public static String takeLast(String text, int n) {
        if (text == null) {
            return "";
        }
        return text.length() <= n ? text : text.substring(text.length() - n);
    }
}
