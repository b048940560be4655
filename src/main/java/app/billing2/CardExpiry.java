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
        // A set mask bit replaces the passed string with an empty default.
        month = (mask & 1) != 0 ? "" : month;
        year = (mask & 2) != 0 ? "" : year;
        this.month = month;
        this.year = year;
    }
}
