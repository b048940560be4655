/*
 * Callback object for PaperlessEnrollFragment, used by the e-mail validation sheet, by the terms
 * link span and by alerts that call a refresh hook. Validation success shows loading and sends
 * event "IL-CX_020" with the account number and the edit-e-mail value to the view model's
 * repository; validation errors get only the null check. A click on the terms span opens the terms
 * page in the in-app browser for a logged-in user and otherwise opens the common terms screen.
 * Refresh records a tracking event, then reports RESULT_OK and finishes the attached activity.
 */
package app.account.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.account2.AccountViewModel;
import app.util.Preconditions;
import app.fonticon.FormField;
import app.model.Refreshable;
import spans.SpanText.SpanClickListener;
import events.AnalyticsTracker;
import utils.AccountManager;
import app.validation2.ActionSheetBuilder;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.common.view.CommonActivity;

import java.util.List;

public final class PaperlessTermsCallback implements SpanClickListener, ActionSheetBuilder.FormValidationCallback, Refreshable {

    public final PaperlessEnrollFragment fragment;

    public PaperlessTermsCallback(PaperlessEnrollFragment paperlessSetupFragment) {
        this.fragment = paperlessSetupFragment;
    }

    @Override
    public void onValidationError(List list) {
        Preconditions.checkNotNullParameter(list, "errors");
    }

    @Override
    public void refresh() {
        AnalyticsTracker.trackEvent(7);
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            // Without an activity, only the tracking event happens.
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
        this.fragment.showLoading();
        PaperlessEnrollFragment paperlessSetupFragment = this.fragment;
        AccountViewModel accountViewModel = paperlessSetupFragment.viewModel;
        if (accountViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        String str = paperlessSetupFragment.accountNumber;
        FormField formField = paperlessSetupFragment.editEmailForm;
        // Reads editEmailForm, whereas PaperlessAgreeCallback reads emailForm; a missing form or
        // value yields the text "null".
        String email = String.valueOf(formField == null ? null : formField.getValue());
        // Throws if accountNumber was never set.
        Preconditions.checkNotNullParameter(str, "customerId");
        accountViewModel.getRepository().logEvent("IL-CX_020", str, true, email);
    }

    @Override
    public void onSpanClick(View view, String str) {
        Preconditions.checkNotNullParameter(view, "widget");
        Preconditions.checkNotNullParameter(str, "span");
        Context context = view.getContext();
        Preconditions.checkNotNullExpressionValue(context, "widget.context");
        String localizedString = this.fragment.getLocalizedString(R.string.ML_PaperlessBillingTerms);
        AccountManager.AccountRepository accountRepository = AccountManager.INSTANCE;
        if (accountRepository.isLoggedIn()) {
            // The URL comes from the repository for the key "NI", and the localized terms string
            // becomes the page title.
            SCMBrowserActivity.Companion.launch(context, accountRepository.getUrlFor("NI"), localizedString);
        } else {
            // Without a login, CommonActivity is opened for its PAPERLESS_BILLING_TERMS screen,
            // with null as the third argument.
            context.startActivity(CommonActivity.createIntent(context, "PAPERLESS_BILLING_TERMS", null));
        }
    }
}
