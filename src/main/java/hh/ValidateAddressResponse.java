package hh;

import java.io.Serializable;

/**
 * An address candidate the address check returned. type 1 is a plain address; type 2 carries a
 * form (value) that must validate before the address can be used.
 */
public final class ValidateAddressResponse implements Serializable {
    public String address1 = "";
    public String address2 = "";
    public String city = "";
    public String state = "";
    public String zipCode = "";
    public int type = 1;
    public transient Object value;
    public boolean isSelected;

    /** E.g. "1 Main St, Springfield, OH 43004"; empty parts are left out. */
    public String getDisplayText() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{address1, address2, city, (state + " " + zipCode).trim()}) {
            if (part != null && !part.isEmpty()) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(part);
            }
        }
        return text.toString();
    }
}
