package app.forms;

import java.util.List;

import app.validation2.ActionSheetBuilder;

/**
 * Form validation outcomes, for forms validated through ActionSheetBuilder.
 */
public final class FormValidator {

    /** A form told its values once every field is valid, or the errors otherwise. */
    public interface FormValidationCallback extends ActionSheetBuilder.FormValidationCallback {

        @Override
        default void onSuccess(List<String> values) {
            onFormSubmitted(values);
        }

        default void onFormSubmitted(List<String> values) {
        }
    }
}
