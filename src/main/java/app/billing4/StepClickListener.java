/*
 * Click listener shared by controls of a PaymentAmountDialogFragment, with actionType choosing the
 * behaviour: 0 switches the selected method to 1 and refreshes the selection, and any other value
 * dismisses the dialog.
 */
package app.billing4;

import android.view.View;

public final class StepClickListener implements View.OnClickListener {
    public final int actionType;
    public final PaymentAmountDialogFragment owner;
    
    public StepClickListener(PaymentAmountDialogFragment owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
            {
                PaymentAmountDialogFragment _owner = this.owner;
                int _state = PaymentAmountDialogFragment.ZERO_VALUE;
                // Re-selecting method 1 does nothing, which avoids a redundant refresh.
                if (_owner.getSelectedMethod() != 1) {
                    _owner.setSelectedMethod(1);
                    _owner.updateSelection();
                }
                return;
            }
            default:
            {
                androidx.fragment.app.DialogFragment _owner = this.owner;
                int _state = PaymentAmountDialogFragment.ZERO_VALUE;
                _owner.dismiss();
                return;
            }
        }
    }
}
