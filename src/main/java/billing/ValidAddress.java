package billing;

/** A validated address reply; see AddressValidation. */
public final class ValidAddress extends AddressValidation {
    public ValidAddress() {
    }

    public ValidAddress(String address) {
        this.address = address;
        this.valid = address != null && !address.isEmpty();
    }
}
