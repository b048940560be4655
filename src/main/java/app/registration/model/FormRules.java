package app.registration.model;

/**
 * Which identifiers the registration of an account asks for (1 = asked, 0 = not): account number,
 * phone number, e-mail address and service (meter) number, and how many accounts may be linked.
 */
public class FormRules {
    public int accountRule;
    public int phoneRule;
    public int emailRule;
    public int serviceRule;
    public int maxAccountCount;
}
