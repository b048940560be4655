package billing;

/** An address offered while typing one: its street line and the city/state/ZIP line under it. */
public class Address {
    public String street = "";
    public String city = "";
    public String state = "";
    public String zipCode = "";

    public String getDisplayText() {
        return street;
    }

    /** E.g. "Springfield, OH 43004". */
    public String getSubtitle() {
        String region = (state + " " + zipCode).trim();
        return city.isEmpty() ? region : region.isEmpty() ? city : city + ", " + region;
    }
}
