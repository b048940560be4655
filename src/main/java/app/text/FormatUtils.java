package app.text;

/** Fills a placeholder of a label, e.g. "Pay with PAYMENTMETHOD?" → "Pay with VISA 1234?". */
public final class FormatUtils {
    private FormatUtils() {
    }

    /** Mask bit 4 leaves ignoreCase at false. */
    public static String formatMessage(String message, String placeholder, String value, boolean ignoreCase, int mask) {
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        return kotlin.text.StringsKt.replace(message, placeholder, value == null ? "" : value, ignoreCase);
    }
}
