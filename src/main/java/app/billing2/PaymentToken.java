/*
 * Holds a payment token string; null until a caller sets it.
 */
package app.billing2;

public final class PaymentToken {
    public String token;
}
