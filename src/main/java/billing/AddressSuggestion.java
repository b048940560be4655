package billing;

/** An address offered by the address search: its lines, city, state, ZIP code and country. */
public final class AddressSuggestion {
    public String addressLine1 = "";
    public String addressLine2 = "";
    public String city = "";
    public String state = "";
    public String zipCode = "";
    public String country = "";

    /** The address on one line, as the search lists it. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(addressLine1);
        for (String part : new String[]{addressLine2, city, state + " " + zipCode}) {
            if (!part.trim().isEmpty()) {
                text.append(", ").append(part.trim());
            }
        }
        return text.toString();
    }
}
