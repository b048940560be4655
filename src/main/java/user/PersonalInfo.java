package user;

import json.JsonObject;

/** The user's personal information (TAG_PERSONAL_INFO): name, e-mail and phone numbers. */
public final class PersonalInfo {

    public String firstName = "";
    public String lastName = "";
    public String email = "";
    public String mobilePhone = "";
    public String homePhone = "";

    /** {FirstName, LastName, EmailId, MobilePhone, HomePhone}. */
    public static PersonalInfo parse(JsonObject json) {
        PersonalInfo info = new PersonalInfo();
        info.firstName = json.optString("FirstName", "");
        info.lastName = json.optString("LastName", "");
        info.email = json.optString("EmailId", "");
        info.mobilePhone = json.optString("MobilePhone", "");
        info.homePhone = json.optString("HomePhone", "");
        return info;
    }
}
