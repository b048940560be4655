package app.actions;

import android.view.View;

import app.payment.ui.BankDetailFragment;

/**
 * Dialog button handler picked by action. 8: the bank form gave up after too many failed
 * verifications, so the form is left.
 */
public final class FragmentActionListener implements View.OnClickListener {
    public final Object owner;
    public final int action;

    public FragmentActionListener(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 8) {
            ((BankDetailFragment) owner).goBack();
        }
    }
}
