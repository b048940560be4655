package reports;

/** An outage report as the form gathered it; what IL-CX_067 sends and the result dialog lists. */
public final class OutageReport {
    public String serviceAddressId = "";
    public String serviceAddress = "";
    public String lightStatus = "";
    public String severity = "";
    /** Whether the customer asked to be called back, with a contact name and phone. */
    public boolean isContactProvided;
    public String contactName = "";
    public String contactPhone = "";
}
