package fi;

/** What a registration flow has gathered so far, with the outcome of its last step. */
public class AccountRegistrationData {
    public RegistrationResult result;
}
