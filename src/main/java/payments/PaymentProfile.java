package payments;

/** The payment profile of an account, the IL-CX_017 reply (no screen reads its fields yet). */
public class PaymentProfile {
}
