package app.progress;

import unenroll.UnEnrollListener;

/**
 * A screen that runs the unenrollment the confirmation dialog asks for.
 */
public interface ProgressHandler extends UnEnrollListener {
    void onConfirmCancel();

    /** Confirming in the dialog runs the screen's cancellation. */
    @Override
    default void onUnEnroll() {
        onConfirmCancel();
    }
}
