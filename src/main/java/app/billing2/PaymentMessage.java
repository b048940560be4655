/*
 * Error code and message pair, both empty strings by default.
 */
package app.billing2;

public final class PaymentMessage {
    public String errorCode = "";
    public String errorMessage = "";
}
