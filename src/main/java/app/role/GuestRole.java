package app.role;

/** A role a guest user can be given, as listed by GET_GUEST_ROLES. */
public class GuestRole {
    public int roleId;
    public String roleName = "";

    public GuestRole() {
    }
}
