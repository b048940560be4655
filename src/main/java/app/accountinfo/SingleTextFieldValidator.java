package app.accountinfo;

import java.util.List;

import app.validation2.ActionSheetBuilder;

/**
 * Done of the bill delivery dialog once its e-mail passed the checks: reports e-billing with the
 * SMS choice and the e-mail, then closes the dialog when it closes itself.
 */
public final class SingleTextFieldValidator implements ActionSheetBuilder.FormValidationCallback {
    public final SingleTextFieldDialog dialog;

    public SingleTextFieldValidator(SingleTextFieldDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(List<String> values) {
        boolean smsAllowed = dialog.checkBox != null && dialog.checkBox.isChecked();
        if (dialog.listener != null) {
            dialog.listener.onSingleTextFieldResult("ebilling", smsAllowed, values.isEmpty() ? "" : values.get(0), dialog);
        }
        if (dialog.dismissDialog) {
            dialog.close();
        }
    }
}
