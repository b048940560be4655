package app.help;

import androidx.fragment.app.FragmentActivity;

import app.model.Refreshable;

/** "Return Home" on the password reset success alert: the sign-in help screen closes. */
public final class ReturnHomeListener implements Refreshable {
    public final NiSourceForgotPasswordFragment fragment;

    public ReturnHomeListener(NiSourceForgotPasswordFragment fragment) {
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
