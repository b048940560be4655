package text;

/** Replaces text (Kotlin's String.replace with its default ignoreCase). */
public final class TextReplacer {
    private TextReplacer() {
    }

    /** Replaces every occurrence of oldValue in text; mask bit 4 leaves ignoreCase at false. */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return Strings.replace(text, oldValue, newValue, ignoreCase, mask);
    }
}
