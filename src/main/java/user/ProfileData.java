package user;

import java.util.ArrayList;

import app.model.SecurityQuestion;

/** The user's profile for the selected account and the security questions to choose from. */
public final class ProfileData {

    public final UserDetail userDetail;
    public final ArrayList<SecurityQuestion> securityQuestions;

    public ProfileData(UserDetail userDetail, ArrayList<SecurityQuestion> securityQuestions) {
        this.userDetail = userDetail;
        this.securityQuestions = securityQuestions;
    }
}
