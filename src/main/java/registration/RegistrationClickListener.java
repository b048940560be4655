package registration;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.fonticon.FormField;
import app.registration.model.NiSourceRegistrationData;
import formatting.CurrencyFormatter;

/**
 * Click listener of the registration screens; kind picks the branch: 0 the dynamic form's Help
 * menu, 1 its Cancel button, 2 Continue on the first step (account or phone number).
 */
public final class RegistrationClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public RegistrationClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                RegistrationFragment fragment = (RegistrationFragment) target;
                CurrencyFormatter.openModule(fragment.getActivity(), "HELP_SUPPORT", null);
                return;
            }
            case 1: {
                RegistrationFragment fragment = (RegistrationFragment) target;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            default:
                continueStepOne((NiSourceRegistrationStepOneFragment) target);
        }
    }

    /**
     * The chosen number is checked by its field's validators; a valid one is kept in the shared
     * registration data (the account number also marks the account to preselect) and the rules
     * for it are looked up.
     */
    private static void continueStepOne(NiSourceRegistrationStepOneFragment fragment) {
        boolean account = fragment.getAccountSelected();
        FormField form = account ? fragment.getPrimaryAccountForm() : fragment.getPrimaryPhoneForm();
        if (form == null || !form.isValid()) {
            return;
        }
        NiSourceRegistrationData data = fragment.registrationData;
        if (data == null) {
            data = new NiSourceRegistrationData();
            fragment.registrationData = data;
        }
        String number = form.getText().replaceAll("[^0-9]", "");
        data.accountNumber = account ? number : "";
        data.selectedId = account ? number : "";
        data.phoneNumber = account ? "" : number;
        fragment.showProgress();
        fragment.getViewModel().loadFormRules(data);
    }
}
