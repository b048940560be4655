/*
 * Records in a shared BooleanRef that form values were set. onValuesSet sets the flag to true,
 * while onErrors only checks its argument, so the flag is never reset to false here.
 */
package app.efficiency;

import java.util.List;

import app.util.Preconditions;
import kotlin.jvm.internal.Ref;
import app.validation2.ActionSheetBuilder;

public final class ValidationErrorListener implements ActionSheetBuilder.FormValidationCallback {

    public final Ref.BooleanRef stateHolder;

    public ValidationErrorListener(final Ref.BooleanRef stateHolder) {
        this.stateHolder = stateHolder;
    }

    @Override
    public void onErrors(final List<String> errors) {
        Preconditions.checkParameter(errors, "errors");
    }

    @Override
    public void onValuesSet(final List<String> values) {
        Preconditions.checkParameter(values, "values");
        this.stateHolder.element = true;
    }
}
