package billing;

/** The outcome of a move-service request: its confirmation number and the server's message. */
public class MeterDetails {
    public String confirmationNumber = "";
    public String returnCode = "";
    public String message = "";
}
