/*
 * One payment request: amount, count, id, date and status as text, plus a JSON payload that starts
 * as an empty object.
 */
package app.billing2;

public final class PaymentRequest {
    public double requestAmount;

    public int requestCount;

    public String requestId = "";

    public String requestDate = "";

    public String requestStatus = "";

    public json.JsonObject requestPayload = new json.JsonObject();
}
