package app.profile;

/** The signed-in user (IL-CX_023 accountme), held by SessionManager.userProfile. */
public class UserProfile {
    public String username = "";
    public String userId = "";
    public String firstName = "";
    public String lastName = "";
    public String email = "";
    public String customerId = "";
    public String accountNumber = "";
    public String customerNumber = "";
    public String businessName = "";
    public String phoneNumber = "";
    public String profileId = "";

    /** First and last name, e.g. "Ann Lee"; the user name when both are empty. */
    public String getFullName() {
        String first = firstName != null ? firstName.trim() : "";
        String last = lastName != null ? lastName.trim() : "";
        String full = (first + " " + last).trim();
        return full.isEmpty() ? (username != null ? username : "") : full;
    }

    public String getEmailAddress() {
        return email;
    }
}
