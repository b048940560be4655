/*
 * Marks a shared BooleanRef true when values are set. onErrors only checks its argument and leaves
 * the flag as it was, so the owner reads the ref to see whether values arrived.
 */
package app.efficiency;

import java.util.List;

import app.util.Preconditions;
import kotlin.jvm.internal.Ref;
import app.validation2.ActionSheetBuilder;

public final class ValidationErrorListenerAlt implements ActionSheetBuilder.FormValidationCallback {

    public final Ref.BooleanRef stateHolder;

    public ValidationErrorListenerAlt(final Ref.BooleanRef stateHolder) {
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
