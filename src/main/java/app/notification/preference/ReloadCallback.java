package app.notification.preference;

import app.dialogs.NoConnectionDialogFragment;

/** Retry of the no-connection dialog: loads the preferences of the screen again. */
public final class ReloadCallback implements NoConnectionDialogFragment.RetryListener {
    public final PreferenceDetailFragment fragment;

    public ReloadCallback(PreferenceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadPreferences();
    }
}
