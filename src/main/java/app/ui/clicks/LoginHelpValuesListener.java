/*
 * Connects form validation to submission for the login help screen. When values arrive, it reads
 * the fragment's email, account and comment FormFields directly rather than the delivered list,
 * and passes them to submitLoginHelpRequest.
 */
package app.ui.clicks;

import app.validation2.ActionSheetBuilder;
import app.util.Preconditions;
import app.fonticon.FormField;
import java.util.List;

public final class LoginHelpValuesListener implements ActionSheetBuilder.FormValidationCallback {
    public final LoginHelpFragment fragment;

    public LoginHelpValuesListener(LoginHelpFragment loginHelpFragment) {
        this.fragment = loginHelpFragment;
    }

    @Override
    public void onValuesLoaded(List<String> list) {
        Preconditions.checkNotNullParameter(list, "values");
        FormField emailFormField = this.fragment.emailField;
        String value = emailFormField != null ? emailFormField.getValue() : null;
        FormField serviceAccountFormField = this.fragment.serviceAccountField;
        String value2 = serviceAccountFormField != null ? serviceAccountFormField.getValue() : null;
        FormField commentsFormField = this.fragment.commentsField;
        String value3 = commentsFormField != null ? commentsFormField.getValue() : null;
        LoginHelpFragment loginHelpFragment = this.fragment;
        Preconditions.checkNotNull(value);
        Preconditions.checkNotNull(value2);
        // A missing comments field or value becomes an empty string, so type 1 and 2 requests,
        // which never send the comment, still go through.
        loginHelpFragment.submitLoginHelpRequest(value, value2, value3 == null ? "" : value3);
    }

    @Override
    public void onErrorsLoaded(List<String> list) {
        // Only the parameter is checked; no request is sent when errors are reported.
        Preconditions.checkNotNullParameter(list, "errors");
    }
}
