package app.notification.preference;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

/** Sends the failed quiet-hours request (save or time-zone read) again once the connection is back. */
public final class PreferenceChangeListener implements NoConnectionDialogFragment.RetryListener {
    private final ActionEvent event;
    private final QuietHoursFragment fragment;

    public PreferenceChangeListener(ActionEvent event, QuietHoursFragment fragment) {
        this.event = event;
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        if ("UPDATE_PREFERENCE".equals(event.requestTag)) {
            fragment.saveQuietHours();
        } else if ("GET_TIMEZONES".equals(event.requestTag)) {
            fragment.fetchAccountSettings();
        }
    }
}
