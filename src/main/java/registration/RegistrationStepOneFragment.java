package registration;

import app.observers2.BaseFragment;

/**
 * A step of the registration flow. Its request failures are shown in the shared error dialog
 * once the progress is hidden (ScreenObserver kind 24).
 */
public abstract class RegistrationStepOneFragment extends BaseFragment {
    public static final int INITIAL_VALUE = 0;
}
