package app.help;

import androidx.fragment.app.FragmentActivity;

import app.model.Refreshable;
import app.ui.clicks.LoginHelpFragment;

/** "Return Home" on the password reset success alert: the sign-in help screen closes. */
public final class ReturnHomeListener implements Refreshable {
    public final LoginHelpFragment fragment;

    public ReturnHomeListener(LoginHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
