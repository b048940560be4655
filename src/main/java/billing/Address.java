package billing;

/**
 * An address offered while typing one or by the address search: its lines, city, state, ZIP code
 * and country; shown as its first line with the city/state/ZIP line under it, or on one line.
 */
public class Address {
    public String addressLine1 = "";
    public String addressLine2 = "";
    public String city = "";
    public String state = "";
    public String zipCode = "";
    public String country = "";

    public String getDisplayText() {
        return addressLine1;
    }

    /** E.g. "Springfield, OH 43004". */
    public String getSubtitle() {
        String region = (state + " " + zipCode).trim();
        return city.isEmpty() ? region : region.isEmpty() ? city : city + ", " + region;
    }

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
