/*
 * Retry callback for the no-connection dialog: on retry it hands the stored action event's tag
 * back to the pre-login pay-bill prompt fragment's handleEvent.
 */
package app.billing4;

import app.dialogs.NoConnectionDialogFragment;

import app.events.ActionEvent;

public final class AutoPayCommandListener implements NoConnectionDialogFragment.RetryListener {
    public final PreLoginPayBillPromptFragment fragment;
    public final ActionEvent argument;

    public AutoPayCommandListener(PreLoginPayBillPromptFragment fragment, ActionEvent argument) {
        this.fragment = fragment;
        this.argument = argument;
    }

    @Override
    public void onRetry() {
        fragment.handleEvent(argument.tag);
    }
}
