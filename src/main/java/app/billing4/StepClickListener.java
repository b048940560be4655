package app.billing4;

import android.view.View;

/**
 * One listener class serves two controls of the dialog, told apart by actionType. Type 0 picks
 * option 1; any other value calls U() on the owner.
 */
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
                int _state = PaymentAmountDialogFragment.DEFAULT_STATE;
                // Only refreshes when the selection actually changes, so tapping the already
                // selected option does nothing.
                if (_owner.selectedOption != 1) {
                    _owner.selectedOption = 1;
                    _owner.refreshSelection();
                }
                return;
            }
            default:
            {
                androidx.fragment.app.l_2 _owner = this.owner;
                int _state = PaymentAmountDialogFragment.DEFAULT_STATE;
                _owner.U();
                return;
            }
        }
    }
}
