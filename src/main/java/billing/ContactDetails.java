/*
 * Holds contact name, phone and type fields; the strings start empty and customerType starts as
 * "BUS".
 */
package billing;

public final class ContactDetails {
    public String firstName;
    public String lastName;
    public String phone;
    public int typeCode;
    public String customerType;

    public ContactDetails() {
        String str = "";
        this.firstName = str;
        this.lastName = str;
        this.phone = str;
        this.customerType = "BUS";
    }
}
