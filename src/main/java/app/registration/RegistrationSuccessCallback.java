/*
 * When the success dialog completes, it asks the registration fragment for a navigator and
 * confirms it. A null navigator leaves the flow where it is.
 */
package app.registration;

import app.callbacks.ActionListener;
import callbacks.DialogCompleteListener;
import registration.NiSourceRegistrationFragment;

/** Once the registration success dialog is closed, the registration flow moves on. */
public final class RegistrationSuccessCallback implements DialogCompleteListener {
    public final NiSourceRegistrationFragment fragment;

    public RegistrationSuccessCallback(NiSourceRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        ActionListener listener = fragment.createNavigator();
        if (listener != null) {
            listener.onConfirm2();
        }
    }
}
