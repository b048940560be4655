package numbers;

/** Cleans amount and percentage texts ("$12.50", "80 %") down to their number. */
public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * The text's digits, its first decimal point and a leading minus sign. The int is the
     * default-arguments mask of the callers and is not used.
     */
    public static String cleanDecimal(String text, int mask) {
        StringBuilder out = new StringBuilder();
        boolean point = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                out.append(c);
            } else if (c == '.' && !point) {
                point = true;
                out.append(c);
            } else if (c == '-' && out.length() == 0) {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** The whole part of the text's number: its digits before any decimal point. */
    public static String cleanInteger(String text, int mask) {
        String decimal = cleanDecimal(text, mask);
        int point = decimal.indexOf('.');
        return point >= 0 ? decimal.substring(0, point) : decimal;
    }
}
