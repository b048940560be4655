/*
 * Handles clicks in the payment date dialog, and caseId picks the action. Case 0 dismisses the
 * dialog. For any other case, the first click selects option 3 and refreshes the selection, and a
 * click while option 3 is already selected opens the date picker.
 */
package app.billing4;

import android.view.View;

public final class PaymentDateDialogClickListener implements View.OnClickListener {
    public final int caseId;
    public final PaymentDateDialogFragment fragment;

    public PaymentDateDialogClickListener(PaymentDateDialogFragment paymentDateDialogFragment, int caseId) {
        this.caseId = caseId;
        this.fragment = paymentDateDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                this.fragment.dismiss();
                return;
            default:
                PaymentDateDialogFragment fragment = this.fragment;
                if (fragment.getSelectedOption() != 3) {
                    fragment.setSelectedOption(3);
                    fragment.updateSelection();
                } else {
                    fragment.showDatePicker();
                }
                return;
        }
    }
}
