package q5;

/** A customer's contact address (a customer contactPoint entry). */
public final class ContactAddress {
    public String streetNumber = "";
    public String streetName = "";
    public String city = "";
    public String state = "";
    public String zip = "";
    public String addressType = "";
}
