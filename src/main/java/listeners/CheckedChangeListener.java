package listeners;

import android.widget.RadioGroup;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;

import registration.NiSourceRegistrationStepOneFragment;

/**
 * Radio-group listener of the registration's first step (kind 1): the user identifies the account
 * either by account number or by phone number. The chosen field is cleared, enabled and given its
 * validators, the other is disabled, and Continue waits for a complete entry again.
 */
public final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public CheckedChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        NiSourceRegistrationStepOneFragment fragment = (NiSourceRegistrationStepOneFragment) target;
        boolean account = checkedId == R.id.rbPrimaryAccountNumber;
        if (fragment.getAccountSelected() == account && fragment.phoneSelected != account) {
            return;
        }
        fragment.setAccountSelected(account);
        fragment.phoneSelected = !account;
        fragment.applyValidationRules();
        fragment.addTextWatchers();
        SCMButton continueButton = (SCMButton) fragment.findCachedView(R.id.btnNiContinue);
        if (continueButton != null) {
            continueButton.setEnabled(false);
        }
    }
}
