package app.observers;

import app.fonticon.FormField;
import app.validation.ValidationResult;

/**
 * The confirm-password field of the change-password dialog is valid when it repeats the new
 * password exactly.
 */
public final class PasswordMatchValidator extends ValidationResult {
    public final ChangePasswordDialog dialog;

    public PasswordMatchValidator(ChangePasswordDialog dialog, String errorMessage) {
        super(errorMessage);
        this.dialog = dialog;
    }

    @Override
    public boolean isValid(String value) {
        FormField newPassword = dialog.getNewPasswordValidator();
        String expected = newPassword != null ? newPassword.getInputText() : "";
        return expected.equals(value);
    }
}
