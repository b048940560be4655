package app.observers;

import java.util.List;

import app.validation2.ActionSheetBuilder;

/**
 * Submit of the change-password dialog: once the fields pass their checks, the current and new
 * passwords are saved. The values come in the order the fields were given: current password,
 * new password, confirmation.
 */
public final class ChangePasswordListener implements ActionSheetBuilder.FormValidationCallback {
    public final ChangePasswordDialog dialog;

    public ChangePasswordListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(List<String> values) {
        dialog.updateProfile(values.get(0), values.get(1));
    }
}
