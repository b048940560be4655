package cm;

/** Prefix test (Kotlin's String.startsWith); mask bit 2 leaves ignoreCase at false. */
public final class Strings {
    private Strings() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return text != null && kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
