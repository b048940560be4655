/*
 * Starts a background search of the saved service request list on each text change. Every call
 * hands the new text and the owning fragment to a BackgroundTask with code 4 and runs it on a
 * fresh thread.
 */
package app.service;

import android.text.Editable;
import android.text.TextWatcher;

import app.tasks.BackgroundTask;

public final class SearchTextWatcher implements TextWatcher {
    public final SavedServiceRequestFragment owner;

    public SearchTextWatcher(SavedServiceRequestFragment savedServiceRequestFragment) {
        this.owner = savedServiceRequestFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        SavedServiceRequestFragment owner = this.owner;
        BackgroundTask task = new BackgroundTask(charSequence, owner, 4);
        new Thread(task).start();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
