/*
 * Opens a dialog with the localized hint for the sign-in help email field when its info icon is
 * tapped, using the fragment's activity as the dialog's context.
 */
package app.ui.clicks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.columbia.R;

import app.util.DialogHelper;

/** The info icon of the sign-in help email field: explains which address to enter. */
public final class LoginHelpTooltipListener implements View.OnClickListener {
    public final LoginHelpFragment fragment;
    public final int mode;

    public LoginHelpTooltipListener(LoginHelpFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        // A fragment that is no longer attached has no activity, so in that case the tap is
        // ignored and no dialog is shown.
        if (activity != null) {
            DialogHelper.DialogBuilder.show$default(DialogHelper.builder, fragment.getLocalizedString(R.string.ML_LoginSupport_txtbx_Email_ID),
                    activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
        }
    }
}
