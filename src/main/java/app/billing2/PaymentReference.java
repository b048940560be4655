/*
 * Reference string for a payment; empty by default.
 */
package app.billing2;

public final class PaymentReference {
    public String reference = "";
}
