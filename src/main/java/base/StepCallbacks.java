package base;

import app.callbacks.ActionListener;

/**
 * Step navigation of a multi-step host. A child step confirms or cancels through ActionListener;
 * here confirm moves to the next step and cancel to the previous one.
 */
public interface StepCallbacks extends ActionListener {
    void onNextStep();

    void onPreviousStep();

    @Override
    default void onConfirm2() {
        onNextStep();
    }

    @Override
    default void onCancel2() {
        onPreviousStep();
    }
}
