/*
 * Mutable list of ContactInfo entries, starting empty rather than null.
 */
package energysaving;

import java.util.ArrayList;
import java.util.List;

public final class ContactList {
    public List<ContactInfo> items = new ArrayList<>();
}
