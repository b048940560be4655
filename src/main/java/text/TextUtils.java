package text;

/** Takes the end of a text (Kotlin's String.takeLast). */
public final class TextUtils {
    private TextUtils() {
    }

    /** The last n characters, or the whole text when shorter; "" for null. */
    public static String takeLast(String text, int n) {
        if (text == null) {
            return "";
        }
        return text.length() <= n ? text : text.substring(text.length() - n);
    }
}
