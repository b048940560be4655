package profile;

import java.util.List;

import app.profile2.SecurityQuestionDialog;
import app.validation2.ActionSheetBuilder;

/**
 * The security question form's outcome: once the question and the answer are valid, the dialog
 * saves them. Invalid fields show their own messages.
 */
public final class NavigationItem implements ActionSheetBuilder.FormValidationCallback {

    private final SecurityQuestionDialog dialog;

    public NavigationItem(SecurityQuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        dialog.saveSecurityQuestion();
    }
}
