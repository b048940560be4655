package presenters;

/**
 * Runs the AutoPay change once the user confirms it.
 */
public interface EditAutoPayPresenter {
    void firstTimeEnrollment2();
}
