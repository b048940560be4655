package app.registration.model;

/** One service account found for the registration, offered for linking. */
public class RegistrationItem {
    public String id = "";
    public String agencyPartnerName = "";
    public String nickName = "";
    public String address = "";
    /** Already linked to a sign-in; shown apart and not selectable again. */
    public boolean linked;
    public boolean selected;
    public boolean checked;
    public boolean disabled;
}
