package registration;

import android.view.View;
import android.widget.EditText;

import com.pelnelio.columbia.R;

import app.validation.ValidationResult;

/** The confirm-password field of the sign-up is valid when it repeats the password exactly. */
public final class PasswordMatchValidator extends ValidationResult {
    public final RegistrationDetailFragment fragment;

    public PasswordMatchValidator(RegistrationDetailFragment fragment, String errorMessage) {
        super(errorMessage);
        this.fragment = fragment;
    }

    @Override
    public boolean isValid(String value) {
        return UsernameMatchValidator.fieldText(fragment, R.id.eltNiRePassword).equals(value);
    }
}
