package strings;

/** Null-safe string equality with an ignore-case flag. */
public final class TextCompare {
    private TextCompare() {
    }

    public static boolean equalsText(String first, String second, boolean ignoreCase) {
        return kotlin.text.StringsKt.equals(first, second, ignoreCase);
    }
}
