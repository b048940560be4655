package billing;

/** The outcome of a service request: its confirmation number and the server's message. */
public class ServiceDetails {
    public String confirmationNumber = "";
    public String returnCode = "";
    public String message = "";
}
