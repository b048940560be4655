/*
 * Holds an optional amount; the boxed Double stays null until it is set.
 */
package app.billing2;

public final class AmountHolder {
    public Double amount;
}
