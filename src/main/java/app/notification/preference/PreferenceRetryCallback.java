package app.notification.preference;

import android.view.View;

/** The retry action of the preferences' connection-error snackbar: loads them again. */
public final class PreferenceRetryCallback implements View.OnClickListener {
    public final PreferenceDetailFragment fragment;
    public final int kind;

    public PreferenceRetryCallback(PreferenceDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.loadPreferences();
    }
}
