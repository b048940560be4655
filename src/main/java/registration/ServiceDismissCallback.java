package registration;

import androidx.fragment.app.FragmentActivity;

import app.model.Refreshable;

/** "Return Home" on the registration success alert: the registration screen closes. */
public final class ServiceDismissCallback implements Refreshable {
    public final RegistrationFragment fragment;

    public ServiceDismissCallback(RegistrationFragment fragment) {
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
