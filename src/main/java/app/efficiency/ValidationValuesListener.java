/*
 * Validation callback that turns a shared BooleanRef to true once the values pass. Failed
 * validation only checks its argument and leaves the flag as it was, so the holder's owner sees
 * true only on success.
 */
package app.efficiency;

import java.util.List;

import app.forms.FormValidator;
import app.util.Preconditions;
import kotlin.jvm.internal.Ref;

public final class ValidationValuesListener implements FormValidator.FormValidationCallback {
    public final Ref.BooleanRef state;

    public ValidationValuesListener(Ref.BooleanRef state) {
        this.state = state;
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        Preconditions.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValuesValid(List<String> values) {
        Preconditions.checkNotNullParameter(values, "values");
        state.element = true;
    }
}
