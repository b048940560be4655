/*
 * Validates the confirm-e-mail answer against the e-mail typed on the same screen. It also holds
 * the field-text lookup that PasswordMatchValidator uses.
 */
package registration;

import android.view.View;
import android.widget.EditText;

import com.pelnelio.columbia.R;

import app.validation.ValidationResult;

/** The confirm-e-mail field of the sign-up is valid when it repeats the e-mail, ignoring case. */
public final class UsernameMatchValidator extends ValidationResult {
    public final RegistrationDetailFragment fragment;

    public UsernameMatchValidator(RegistrationDetailFragment fragment, String errorMessage) {
        super(errorMessage);
        this.fragment = fragment;
    }

    @Override
    public boolean isValid(String value) {
        return fieldText(fragment, R.id.eltNiEmailOrUserName).trim().equalsIgnoreCase(value != null ? value.trim() : "");
    }

    /** The text typed in the input field with this id on the fragment's screen. */
    static String fieldText(RegistrationDetailFragment fragment, int fieldId) {
        // There is no view before the fragment has one, and then the lookup yields "".
        View root = fragment.getView();
        View field = root != null ? root.findViewById(fieldId) : null;
        EditText editText = null;
        if (field instanceof EditText) {
            editText = (EditText) field;
        } else if (field != null) {
            editText = findEditText(field);
        }
        // An id that is missing or has no EditText inside gives "", not null.
        return editText != null && editText.getText() != null ? editText.getText().toString() : "";
    }

    /**
     * A depth-first search in child order that returns the first EditText it reaches.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
