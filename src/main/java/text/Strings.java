package text;

/** String helpers (the Kotlin text functions the Java callers were compiled against). */
public final class Strings {
    private Strings() {
    }

    /** Replaces every occurrence of oldValue in text; mask bit 4 leaves ignoreCase at false. */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }
}
