package app.callbacks;

/** @noinspection ALL*/
public interface ActionListener {
    /**
     * Confirm and cancel are separate callbacks, and every implementer must provide both.
     */
    void onConfirm2();
    void onCancel2();

    /** A step reports that it is done, with what it chose; the flow goes on. */
    default void onAction(Object action, Object data) {
        onConfirm2();
    }

    /** Same as onConfirm2. */
    default void onConfirm() {
        onConfirm2();
    }

    /** The step is done: same as confirm. */
    default void onNextStep() {
        onConfirm2();
    }

    /** The step is done and the flow moves on: same as onNextStep. */
    default void moveToNextStep() {
        onNextStep();
    }

    /** The flow goes on with this action and its data: same as onAction. */
    default void performAction(String action, android.os.Bundle data) {
        onAction(action, data);
    }

    default void performAction(String action) {
        performAction(action, null);
    }

    /** Back to the step before: same as cancel. */
    default void onPreviousStep() {
        onCancel2();
    }
}
