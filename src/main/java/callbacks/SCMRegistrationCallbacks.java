package callbacks;

/** Implemented by a host activity that wants to hear from the registration screen. */
public interface SCMRegistrationCallbacks {
}
