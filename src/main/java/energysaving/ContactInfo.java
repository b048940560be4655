/*
 * Holds a contact's name, address and phone, each empty by default.
 */
package energysaving;

public final class ContactInfo {
    public String name = "";
    public String address = "";
    public String phone = "";
}
