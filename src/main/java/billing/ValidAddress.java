package billing;

/** A validated address reply; see AddressValidation. */
public final class ValidAddress extends AddressValidation {
    /** The premise at the address (start service reads its services). */
    public String premiseId = "";

    public ValidAddress() {
    }

    public ValidAddress(String address) {
        this.address = address;
        this.valid = address != null && !address.isEmpty();
    }
}
