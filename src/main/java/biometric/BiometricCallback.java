package biometric;

/** Starts a biometric sign-in helper once its screen is set up. */
public interface BiometricCallback {
    void start();
}
