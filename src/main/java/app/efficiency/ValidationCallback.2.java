package app.efficiency;

import app.validation2.ActionSheetBuilder;

import java.util.List;

/**
 * Validation errors leave owner.q as it is; only a valid result sets it to true.
 */
public final class ValidationCallback implements ActionSheetBuilder.FormValidationCallback {
    public final ul.m_2 owner;

    public ValidationCallback(ul.m_2 validationState) {
        this.owner = validationState;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        w.d.v(errors, "errors");
    }

    @Override
    public void onValuesValid(List<String> values) {
        w.d.v(values, "values");
        owner.q = true;
    }
}
