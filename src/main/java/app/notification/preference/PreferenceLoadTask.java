package app.notification.preference;

import app.dialogs.NoConnectionDialogFragment;

/** Once the connection is back, the notification preferences are loaded again. */
public final class PreferenceLoadTask implements NoConnectionDialogFragment.RetryListener {
    public final PreferenceDetailFragment fragment;

    public PreferenceLoadTask(PreferenceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadPreferences();
    }
}
