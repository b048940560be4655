package app.billing2;

/**
 * Each instance gets its own new requestPayload object. The strings start empty.
 */
public final class PaymentRequest {
    public double requestAmount;

    public int requestCount;

    public String requestId = "";

    public String requestDate = "";

    public String requestStatus = "";

    public cn.c_2 requestPayload = new cn.c_2();
}
