package cg;

/**
 * One tile of the home dashboard: its type (19 paperless, 20 AutoPay, 21 budget plan, 22 payment
 * plan, 23 promise to pay) and its label.
 */
public final class BillingItem {
    public final int type;
    public final String label;

    /** The status text shown on the tile (e.g. "Enrolled"); empty when none. */
    public String value = "";

    public BillingItem(int type, String label) {
        this.type = type;
        this.label = label;
    }

    public BillingItem(int type, String label, String value) {
        this(type, label);
        this.value = value != null ? value : "";
    }
}
