package registration;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import app.events.ActionEvent;
import forms.RegistrationForm;

/**
 * Observers of the registration screen. Kind 0: the form pages arrived, so the screen starts again
 * at the first step. Kind 1: a request failed; the error is shown.
 */
public final class RegistrationObserver implements Observer<Object> {
    public final RegistrationFragment fragment;
    public final int kind;

    public RegistrationObserver(RegistrationFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        fragment.hideLoader();
        if (kind == 0) {
            fragment.registrationForms.clear();
            if (value != null) {
                fragment.registrationForms.addAll((ArrayList<RegistrationForm>) value);
            }
            fragment.currentStep = 0;
            fragment.setupStepper();
            if (!fragment.registrationForms.isEmpty()) {
                fragment.updateButtons();
            }
        } else if (value instanceof ActionEvent) {
            fragment.showError((ActionEvent) value);
        }
    }
}
