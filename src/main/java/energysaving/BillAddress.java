package energysaving;

/**
 * Holds one bill address line, defaulting to an empty string.
 */
public final class BillAddress {
    public String completeAddress = "";
}
