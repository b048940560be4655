package text;

/** Whether a text contains another (Kotlin's CharSequence.contains). */
public final class TextSearch {
    private TextSearch() {
    }

    /** False for a null text. */
    public static boolean matchesText(String text, String other, boolean ignoreCase) {
        return text != null && kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }
}
