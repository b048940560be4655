/*
 * Starts a background search of the tracked-request list on each text change. Each call passes the
 * new text and the owning fragment to a CloseWindowTask with code 7 and runs it on its own new
 * thread, with no wait between keystrokes.
 */
package app.service;

import android.text.Editable;
import android.text.TextWatcher;

import app.common.CloseWindowTask;

public final class TrackRequestSearchWatcher implements TextWatcher {
    public final TrackServiceRequestFragment owner;

    public TrackRequestSearchWatcher(TrackServiceRequestFragment trackServiceRequestFragment) {
        this.owner = trackServiceRequestFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        TrackServiceRequestFragment owner = this.owner;
        CloseWindowTask task = new CloseWindowTask(charSequence, owner, 7);
        new Thread(task).start();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
