/*
 * Drives the password reset screen. initViewModel must set viewModel before observeViewModel
 * subscribes, or the subscriptions fail on null. onViewCreated builds the e-mail FormField on the
 * shared layout and wires the buttons; submit needs that field and sends the trimmed address
 * through viewModel.resetPassword. Progress shows before the request, a signInState event hides it
 * and shows the error, and a passwordReset result goes to SwitchingObserver kind 10.
 */
package app.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.efficiency.SwitchingObserver;
import app.fonticon.FormField;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.util.StringUtils;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

import json.JsonObject;
import loginvm.LoginViewModel;
import utils.AccountManager;

/**
 * Password reset, beside the username recovery form and on its layout: the e-mail of the sign-in.
 * The server sends a temporary password to it; the success alert (SwitchingObserver kind 10) names
 * the address, and a failure shows the server's message.
 */
public final class NiSourceForgotPasswordFragment extends BaseFragment {

    public static final Companion Companion = new Companion();

    public LoginViewModel viewModel;

    public FormField emailField;

    public static final class Companion {
    }

    @Override
    public ToolbarConfig createToolbar() {
        Bundle arguments = getArguments();
        // Missing arguments or a missing title key both give an empty title.
        String title = arguments != null ? arguments.getString("com.pelnelio.scm.TITLE", "") : "";
        return BaseFragment.createToolbarConfig$default(this, title, null, null, false, 14, null);
    }

    @Override
    public void initViewModel() {
        this.viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
    }

    @Override
    public void observeViewModel() {
        viewModel.passwordReset.observe(this, new SwitchingObserver(this, 10));
        // A failure ends the spinner that submit started, then shows the event's message.
        viewModel.signInState.observe(this, event -> {
            hideProgress();
            BaseFragment.showError$default(this, event, false, 2, null);
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_ni_forgot_username_password, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((SCMButton) view.findViewById(R.id.btnNext)).setText(getString(R.string.niSubmit));
        ((SCMTextView) view.findViewById(R.id.tvNiForgotUserNamePasswordText)).setText(getLocalizedString(R.string.ML_Forgot_Password));
        // The layout belongs to username recovery, and its two optional e-mail boxes are hidden
        // because the reset takes only one address.
        StringUtils.hide(view.findViewById(R.id.eltFUEmailAddressOptional));
        StringUtils.hide(view.findViewById(R.id.eltFUEmailAddressOptionalTwo));
        FragmentActivity activity = requireActivity();
        // submit reads isValid and getText through this field, so a tap can only work after
        // onViewCreated has stored it.
        FormField formField = new FormField(activity, (ExSCMEditText) view.findViewById(R.id.eltFUEmailAddress));
        formField.setLabel("Email");
        formField.setInputType(2, 1);
        // Addresses longer than 256 characters can't be entered.
        formField.setMaxLength(256);
        formField.setValidator(AccountManager.INSTANCE.getEmailValidator(true));
        formField.setAllowedChars("@(-#$%^&*?).!\"';_~%+", false);
        this.emailField = formField;
        view.findViewById(R.id.btnNext).setOnClickListener(v -> submit());
        // Cancel closes the whole activity, not just this fragment.
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> activity.finish());
    }

    /** A valid e-mail is sent with the ldc, as the username recovery sends its addresses. */
    private void submit() {
        // An invalid address returns before showProgress, so no spinner is left waiting on a
        // request that was never sent.
        if (!emailField.isValid()) {
            return;
        }
        JsonObject body = new JsonObject();
        body.put("ldc", AccountManager.INSTANCE.getLdcSetting(true));
        body.put("email", emailField.getText().trim());
        showProgress();
        viewModel.resetPassword(body);
    }
}
