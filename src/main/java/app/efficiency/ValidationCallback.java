/*
 * Adapts form validation results to a shared Kotlin BooleanRef. Success sets its element to true
 * and errors leave it untouched, so this class can set the caller's flag but never clear it.
 */
package app.efficiency;

import kotlin.jvm.internal.Ref;
import app.validation2.ActionSheetBuilder;

import java.util.List;

public final class ValidationCallback implements ActionSheetBuilder.FormValidationCallback {
    public final Ref.BooleanRef validationState;

    public ValidationCallback(Ref.BooleanRef state) {
        this.validationState = state;
    }

    @Override
    public void onValidationError(List<String> errors) {
        // Nothing to do on validation errors.
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        validationState.element = true;
    }
}
