/*
 * Callback for PaperlessEnrollFragment's form validation and for a refresh hook. After successful
 * validation the terms checkbox must be checked. When it is, loading is shown and event
 * "IL-CX_018" is sent with the account number and the e-mail form value to the view model's
 * repository. When it is not, a dialog asking the user to accept the terms appears instead.
 * Validation errors get only the null check.
 */
package app.account.ui;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.account2.AccountViewModel;
import app.util.Preconditions;
import app.fonticon.FormField;
import app.model.Refreshable;
import events.AnalyticsTracker;
import app.util.DialogHelper;
import app.validation2.ActionSheetBuilder;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMCheckBox;

import java.util.List;

public final class PaperlessAgreeCallback implements ActionSheetBuilder.FormValidationCallback, Refreshable {

    public final PaperlessEnrollFragment fragment;

    public PaperlessAgreeCallback(PaperlessEnrollFragment paperlessSetupFragment) {
        this.fragment = paperlessSetupFragment;
    }

    @Override
    public void onValidationError(List list) {
        Preconditions.checkNotNullParameter(list, "errors");
    }

    @Override
    public void refresh() {
        // Reports RESULT_OK and finishes the activity when it is still attached.
        AnalyticsTracker.trackEvent(7);
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
        }
        Activity activity2 = this.fragment.getActivity();
        if (activity2 != null) {
            activity2.finish();
        }
    }

    @Override
    public void onValidationSuccess(List list) {
        Preconditions.checkNotNullParameter(list, "values");
        if (((SCMCheckBox) this.fragment.findCachedView(R.id.cbAgreePaperlessTermsAndConditions)).isChecked()) {
            this.fragment.showLoading();
            PaperlessEnrollFragment paperlessSetupFragment = this.fragment;
            AccountViewModel accountViewModel = paperlessSetupFragment.viewModel;
            if (accountViewModel == null) {
                Preconditions.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            String str = paperlessSetupFragment.accountNumber;
            FormField formField = paperlessSetupFragment.emailForm;
            // String.valueOf turns a missing form or value into the text "null", not an empty
            // string.
            String email = String.valueOf(formField == null ? null : formField.getValue());
            // accountNumber must be non-null here, or this check throws.
            Preconditions.checkNotNullParameter(str, "customerId");
            accountViewModel.getRepository().logEvent("IL-CX_018", str, true, email);
            return;
        }
        DialogHelper.DialogBuilder dialogBuilder = DialogHelper.builder;
        String localizedString = this.fragment.getLocalizedString(R.string.ML_Regis_AcceptTermsNCondition);
        FragmentActivity activity = this.fragment.getActivity();
        Preconditions.checkNotNull(activity);
        // With the terms unchecked, the flow stops here: loading is not shown and no request is
        // sent.
        DialogHelper.DialogBuilder.show$default(dialogBuilder, localizedString, activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
    }
}
