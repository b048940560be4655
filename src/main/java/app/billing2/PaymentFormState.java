/*
 * Result of checking a payment form: valid flag plus error text.
 */
package app.billing2;

public final class PaymentFormState {
    public String errorText = "";
    public boolean isValid;
}
