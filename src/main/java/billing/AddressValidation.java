package billing;

/** The outcome of checking an address (VALIDATE_ADDRESS): the address as the service knows it. */
public class AddressValidation {
    public String address = "";
    public boolean valid;
}
