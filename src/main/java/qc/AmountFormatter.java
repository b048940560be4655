package qc;

/**
 * Turns displayed amounts back into numbers.
 */
public final class AmountFormatter {
    public static final AmountFormatter INSTANCE = new AmountFormatter();

    /** The amount without currency sign, grouping commas, a "CR" credit mark or spaces: "$1,234.50 CR" gives "1234.50". */
    public static String cleanAmount(String amount) {
        if (amount == null) {
            return "";
        }
        return amount.replace("$", "").replace(",", "").replace("CR", "").replace(" ", "").trim();
    }

    public static String stripFormatting(String amount) {
        return cleanAmount(amount);
    }
}
