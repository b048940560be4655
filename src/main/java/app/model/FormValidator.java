/*
 * Runs validators through an ActionSheetBuilder and records the outcome in the valid field through
 * callbacks. isValid checks the subclass's getValidators list and also returns the result, while
 * validate checks a given set and only updates valid.
 */
package app.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref.BooleanRef;

import app.validation2.ActionSheetBuilder;
import app.validation2.ValidationBuilder;

public abstract class FormValidator {
    /**
     * Written by both isValid and validate; false until a validation succeeds.
     */
    public boolean valid;

    public final boolean isValid(Context context) {
        // Starts false, so isValid returns true only if onValidationSucceeded ran before
        // builder.validate returned.
        BooleanRef holder = new BooleanRef();
        ActionSheetBuilder builder = new ActionSheetBuilder(context, null);
        builder.callback = new ActionSheetBuilder.FormValidationCallback() {
            @Override
            public void onValidationFailed(List<String> errors) {
                FormValidator.this.valid = false;
                holder.element = false;
            }

            @Override
            public void onValidationSucceeded(List<String> values) {
                FormValidator.this.valid = true;
                holder.element = true;
            }
        };
        builder.validate(getValidators());
        return holder.element;
    }

    public abstract List<ValidationBuilder> getValidators();

    /**
     * Copies the varargs into a list for the builder; the outcome is not returned and must be read
     * from valid afterwards.
     */
    public final void validate(Context context, ValidationBuilder... validators) {
        ArrayList<ValidationBuilder> arrayList = new ArrayList<>();
        for (ValidationBuilder validationBuilder : validators) {
            arrayList.add(validationBuilder);
        }
        ActionSheetBuilder builder = new ActionSheetBuilder(context, null);
        builder.callback = new ActionSheetBuilder.FormValidationCallback() {
            @Override
            public void onValidationFailed(List<String> errors) {
                FormValidator.this.valid = false;
            }

            @Override
            public void onValidationSucceeded(List<String> values) {
                FormValidator.this.valid = true;
            }
        };
        builder.validate(arrayList);
    }
}
