package common;

import java.util.Locale;

/** Formats an amount with grouping and a fixed number of decimals, e.g. 1234.5 → "1,234.50". */
public final class AmountFormatter {
    private AmountFormatter() {
    }

    public static String format(double amount, int decimals) {
        return String.format(Locale.US, "%,." + decimals + "f", amount);
    }
}
