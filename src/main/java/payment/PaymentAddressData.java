package payment;

/** The billing address kept with a payment method. */
public final class PaymentAddressData {
    public String address = "";
    public String city = "";
    public String state = "";
    public String zipCode = "";
}
