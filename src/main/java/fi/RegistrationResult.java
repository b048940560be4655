package fi;

/** The outcome of a registration step, kept with the registration data it belongs to. */
public class RegistrationResult {
}
