/*
 * Handles the outcome of the forgot-username form check. Validation errors are only null-checked.
 * On success it clears the field errors on the owning fragment, then submits the request body
 * built from that fragment's e-mail fields through its view model.
 */
package app.help;

import java.util.List;

import app.validation2.ActionSheetBuilder;
import loginvm.LoginViewModel;
import app.util.Preconditions;

public final class ForgotFormCallback implements ActionSheetBuilder.FormValidationCallback {
    public final ForgotUsernameFragment fragment;

    public ForgotFormCallback(ForgotUsernameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        Preconditions.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Preconditions.checkNotNullParameter(values, "values");
        this.fragment.clearInputs();
        ForgotUsernameFragment fragment = this.fragment;
        LoginViewModel loginViewModel = fragment.viewModel;
        // viewModel is assigned in the fragment's initViewModel. If that has not run yet, this
        // throws before any request is sent.
        if (loginViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        loginViewModel.submitRequest(fragment.buildRequestBody());
    }
}
