/*
 * When the edit dialog's form validates, sends the chosen billing mode, the apply-to-all checkbox
 * state, the entered text and the account number to the dialog's result callback, then dismisses
 * the dialog. A failed validation does nothing, so the dialog stays open.
 */
package app.billing4;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import app.validation2.ActionSheetBuilder;

import java.util.List;

public final class PaymentOptionsListener implements ActionSheetBuilder.FormValidationCallback {
    public final EbillEditDialog fragment;

    public PaymentOptionsListener(EbillEditDialog fragment){
        this.fragment = fragment;
    }
    @Override
    public void onValidationSuccess(List<String> values) {
        EbillEditDialog.ResultCallback resultCallback = fragment.getListener();
        if (resultCallback != null) {
            // Paper mode is read from rb_Paper: it selects "paper" and sends an empty text value,
            // otherwise "ebilling" with the field's text. A missing bill data or account number
            // becomes an empty string, so the account argument is never null.
            resultCallback.onSelected(((SCMRadioButton) fragment.findCachedView(R.id.rb_Paper)).isChecked() ? "paper" : "ebilling", ((SCMCheckBox) fragment.findCachedView(R.id.chkUseForAllPayment)).isChecked(), ((SCMRadioButton) fragment.findCachedView(R.id.rb_Paper)).isChecked() ? "" : fragment.getIcvTextField().getText(), fragment.getBillData() != null && fragment.getBillData().accountNumber != null ? fragment.getBillData().accountNumber : "");
        }
        // Dismissal happens even when no callback is registered.
        fragment.dismissDialog();
    }

    @Override
    public void onValidationFailed(List<String> errors) {
    }
}
