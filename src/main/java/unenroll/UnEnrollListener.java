package unenroll;

/**
 * Told when the user confirms leaving a plan.
 */
public interface UnEnrollListener {
    void onUnEnroll();
}
