/*
 * Retry callback for the no-connection dialog: on retry it passes the stored event's value to
 * LevelPayFragment.handleLevelPayEvent, which repeats the matching view-model request.
 */
package app.billing4;

import app.dialogs.NoConnectionDialogFragment;

import app.events.ActionEvent;

public final class LevelPayCommandListener implements NoConnectionDialogFragment.RetryListener {
    public final LevelPayFragment fragment;
    public final ActionEvent argument;

    public LevelPayCommandListener(LevelPayFragment fragment, ActionEvent argument) {
        this.fragment = fragment;
        this.argument = argument;
    }

    @Override
    public void onRetry() {
        fragment.handleLevelPayEvent(argument.value);
    }
}
