package app.billing.review;

import java.util.List;

import app.validation2.ActionSheetBuilder;

/** Saves the alert settings once every field of the form is valid. */
public final class AlertSettingsListener implements ActionSheetBuilder.FormValidationCallback {
    public final AlertSettingsFragment fragment;

    public AlertSettingsListener(AlertSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<String> values) {
        fragment.saveSettings();
    }
}
