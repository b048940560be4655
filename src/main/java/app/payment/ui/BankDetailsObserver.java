/*
 * Reacts to LiveData emissions for the bank detail screen, with the branch fixed by the case index
 * given at construction. Case 0 treats any emitted value as a completed update and shows a success
 * message. Every other index expects a BankValidation and either continues to the verified step,
 * shows a retryable error, or shows a limit alert once too many attempts have failed. The failure
 * count lives on the owning fragment, so it carries across emissions for as long as that fragment
 * instance lives.
 */
package app.payment.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.actions.FragmentActionListener;
import app.observers2.BaseFragment;
import app.payment.model.BankValidation;
import app.util.DialogHelper;

import com.pelnelio.columbia.R;

public final class BankDetailsObserver implements Observer {
    /**
     * Chooses the onChanged branch: 0 for the update-success message, any other value for bank
     * validation results.
     */
    public final int caseIndex;
    public final BankDetailFragment owner;

    public BankDetailsObserver(BankDetailFragment owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object payload) {
        switch (this.caseIndex) {
            case 0: {
                BankDetailFragment fragment = this.owner;
                fragment.hideLoader();
                fragment.showSuccess("Bank details has been updated.");
                return;
            }
            default: {
                BankDetailFragment fragment = this.owner;
                BankValidation validation = (BankValidation) payload;
                fragment.hideLoader();
                if (validation.success) {
                    fragment.onBankVerified();
                } else if (++fragment.verificationAttempts < 3) {
                    BaseFragment.showMessage(fragment, "Error",
                            fragment.getString(R.string.ML_BankVerificationFailedError), false, 4, null);
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    // The limit dialog needs an activity, so a detached fragment skips it without
                    // notice, although the failed attempt has still been counted.
                    if (activity != null) {
                        DialogHelper.Companion.showAlert(DialogHelper.COMPANION,
                                fragment.getString(R.string.ML_BankVerificationFailedLimitError), activity,
                                fragment.getString(R.string.ML_BankVerificationFailedLimitTitle), false, null,
                                new FragmentActionListener(fragment, 8), null, null, null, null, false, 0.0F, true, 0,
                                false, 28632);
                    }
                }
                return;
            }
        }
    }
}
