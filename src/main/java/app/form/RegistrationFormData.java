package app.form;

import java.util.ArrayList;

import forms.RegistrationForm;

/** The registration form as the server sends it: its sections (pages), each with its fields. */
public class RegistrationFormData {
    public ArrayList<RegistrationForm> sections = new ArrayList<>();
}
