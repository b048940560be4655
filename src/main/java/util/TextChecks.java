package util;

/** Text presence checks. */
public final class TextChecks {
    private TextChecks() {
    }

    /** True when the text holds something other than white space. */
    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }

    public static boolean isBlank(String text) {
        return !hasText(text);
    }
}
