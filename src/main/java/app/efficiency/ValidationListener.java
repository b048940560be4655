/*
 * Sets a shared boolean holder to true when form validation passes and leaves it unchanged on
 * failure. Code that holds the same Ref can check afterwards whether validation passed.
 */
package app.efficiency;

import java.util.List;

import app.validation2.ActionSheetBuilder;
import app.util.Preconditions;
import kotlin.jvm.internal.Ref;

public final class ValidationListener implements ActionSheetBuilder.FormValidationCallback {
    public final Ref.BooleanRef holder;

    public ValidationListener(Ref.BooleanRef finishOnBack) {
        this.holder = finishOnBack;
    }

    @Override
    public void onValidationFailed(List<String> list) {
        Preconditions.checkParameterIsNotNull(list, "errors");
    }

    @Override
    public void onValidationPassed(List<String> list) {
        Preconditions.checkParameterIsNotNull(list, "values");
        this.holder.element = true;
    }
}
