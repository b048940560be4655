package fi;

import java.util.ArrayList;

import app.model.PhoneType;
import app.model.SecurityQuestion;
import forms.RegistrationForm;

/** The registration form pages, with the phone types and security questions their fields offer. */
public class FormsResponse {
    public ArrayList<RegistrationForm> forms = new ArrayList<>();
    public ArrayList<PhoneType> phoneTypes = new ArrayList<>();
    public ArrayList<SecurityQuestion> securityQuestions = new ArrayList<>();
}
