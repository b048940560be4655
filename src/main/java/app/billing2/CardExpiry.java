package app.billing2;

public final class CardExpiry {
    public String month;
    public String year;

    /**
     * Mask 3 sets both bits, so month and year start as empty strings.
     */
    public CardExpiry() {
        this(null, null, 3);
    }

    public CardExpiry(String month, String year, int mask) {
        // Only the default mask decides the values; the passed strings are not used.
        month = (mask & 1) != 0 ? "" : null;
        year = (mask & 2) != 0 ? "" : null;
        this.month = month;
        this.year = year;
    }
}
