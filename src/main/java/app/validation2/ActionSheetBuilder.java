/*
 * Checks a list of fields in one pass. Each non-null field's text comes from its TextInputLayout's
 * EditText, or otherwise from its textInput string. Every layout's error is set or cleared on each
 * run. The pass ends with one call on callback, or on listener when callback is null. The
 * validate-, show- and add-named methods all just forward to that pass, while focusField is
 * separate and uses context to raise the keyboard.
 */
package app.validation2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.validation.ValidationResult;

/**
 * Validates a form: each field's ValidationBuilder holds the field (or a plain text) and its rules.
 * A field's first failing rule shows its message on the field; then the callback hears, at once,
 * either the error messages of the failing fields or the values of all fields.
 */
public final class ActionSheetBuilder {

    /**
     * What a form does with the outcome. Forms name the two outcomes in several ways; each name
     * falls through to the next, so a form implements whichever it uses.
     */
    public interface FormValidationCallback {

        /**
         * Success chain: each default forwards to the next, down to onSuccess. A form that
         * overrides any link receives the values, and the links after its override run only if it
         * calls them.
         */
        default void onValidationSuccess(List<String> values) {
            onValidationSucceeded(values);
        }

        default void onValidationSucceeded(List<String> values) {
            onValidationPassed(values);
        }

        default void onValidationPassed(List<String> values) {
            onValuesValid(values);
        }

        default void onValuesValid(List<String> values) {
            onValuesSet(values);
        }

        default void onValuesSet(List<String> values) {
            onValuesSubmitted(values);
        }

        default void onValuesSubmitted(List<String> values) {
            onValuesLoaded(values);
        }

        default void onValuesLoaded(List<String> values) {
            onValid(values);
        }

        default void onValid(List<String> values) {
            onSuccess(values);
        }

        /**
         * End of the chain; when nothing is overridden, success is ignored.
         */
        default void onSuccess(List<String> values) {
        }

        /**
         * Failure chain, built the same way down to onError.
         */
        default void onValidationFailed(List<String> errors) {
            onValidationError(errors);
        }

        default void onValidationError(List<String> errors) {
            onValidationErrors(errors);
        }

        default void onValidationErrors(List<String> errors) {
            onErrors(errors);
        }

        default void onErrors(List<String> errors) {
            onErrorsLoaded(errors);
        }

        default void onErrorsLoaded(List<String> errors) {
            onInvalid(errors);
        }

        default void onInvalid(List<String> errors) {
            onError(errors);
        }

        default void onError(List<String> errors) {
        }
    }

    /**
     * Used only by focusField, to reach the input method service.
     */
    public final Context context;
    public FormValidationCallback callback;
    /** The same as callback, under the name some forms set. */
    public FormValidationCallback listener;

    public ActionSheetBuilder(Context context, FormValidationCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Both setters replace callback; listener is only ever assigned directly.
     */
    public void setCallback(FormValidationCallback callback) {
        this.callback = callback;
    }

    /** The callback, under the name some forms use. */
    public FormValidationCallback getValidationCallback() {
        return callback;
    }

    public void setValidationCallback(FormValidationCallback callback) {
        this.callback = callback;
    }

    public void validate(ValidationBuilder... fields) {
        validate(Arrays.asList(fields));
    }

    public void validate(List<ValidationBuilder> fields) {
        List<String> errors = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (ValidationBuilder field : fields) {
            // Null entries are skipped, so values can hold fewer entries than fields and later
            // positions shift.
            if (field == null) {
                continue;
            }
            String text = textOf(field);
            String error = null;
            // Rules run in order and stop at the first failure. If two rules fail, only the first
            // one's message is shown and reported.
            for (ValidationResult rule : field.rules) {
                if (!rule.isValid(text)) {
                    error = rule.errorMessage;
                    break;
                }
            }
            // Set on every run, so a field corrected since the last run has its error cleared.
            // Plain-text fields have nowhere to show an error.
            if (field.inputLayout != null) {
                field.inputLayout.setError(error);
                field.inputLayout.setErrorEnabled(error != null);
            }
            if (error != null) {
                errors.add(error);
            }
            // Added whether or not the field failed, giving one value per non-null field, in
            // order.
            values.add(text);
        }
        // callback wins when both are set.
        FormValidationCallback target = callback != null ? callback : listener;
        // With no target, the field errors are still shown.
        if (target == null) {
            return;
        }
        // An empty field list succeeds with an empty value list.
        if (errors.isEmpty()) {
            target.onValidationSuccess(values);
        } else {
            target.onValidationFailed(errors);
        }
    }

    private static String textOf(ValidationBuilder field) {
        TextInputLayout layout = field.inputLayout;
        // A layout takes precedence over textInput, and a layout without an EditText reads as
        // empty. The text is not trimmed.
        if (layout != null) {
            EditText editText = layout.getEditText();
            return editText != null && editText.getText() != null ? editText.getText().toString() : "";
        }
        return field.textInput != null ? field.textInput : "";
    }

    public void show(List<ValidationBuilder> fields) {
        validate(fields);
    }

    public void validateFields(ValidationBuilder... fields) {
        validate(fields);
    }

    public void validateAll(ValidationBuilder... fields) {
        validate(fields);
    }

    public void validateAll(List<ValidationBuilder> fields) {
        validate(fields);
    }

    /** Puts the cursor in the field and brings up the keyboard for it. */
    public void focusField(View field) {
        if (field == null) {
            return;
        }
        field.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Stores no rules; like the other forwarding methods, it validates at once.
     */
    public void addRules(ValidationBuilder... fields) {
        validate(fields);
    }

    public void addRuleList(List<ValidationBuilder> fields) {
        validate(fields);
    }

    public void validateList(List<ValidationBuilder> fields) {
        validate(fields);
    }
}
