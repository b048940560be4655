package app.confirm;

/**
 * Hears the answer to a confirmation dialog. Implementations name the positive answer onConfirm
 * or onProceed and the negative one onCancel or onFinish; each pair forwards to the other name.
 */
public interface ConfirmationListener {

    /** The user confirmed. */
    default void onConfirm() {
        onProceed();
    }

    /** The user cancelled. */
    default void onCancel() {
        onFinish();
    }

    default void onProceed() {
    }

    default void onFinish() {
    }
}
