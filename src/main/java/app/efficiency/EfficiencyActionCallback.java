/*
 * Retry handler for the no-connection dialog: when the user retries, it re-runs the fragment call
 * that matches the action string carried by the pending event. Four action names map to logging a
 * view, unenrolling, enrolling and reloading account data; any other action does nothing.
 */
package app.efficiency;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class EfficiencyActionCallback
        implements NoConnectionDialogFragment.RetryListener {
    public final ActionEvent item;
    public final WaysToSaveDetailFragment fragment;

    public EfficiencyActionCallback(ActionEvent actionEvent, WaysToSaveDetailFragment waysToSaveDetailFragment) {
        this.item = actionEvent;
        this.fragment = waysToSaveDetailFragment;
    }

    @Override
    public void onRetry() {
        String string = item.action;
        // A null action is skipped here because switching on a null String throws
        // NullPointerException.
        if (string != null) {
            switch (string) {
                default:
                    break;
                case "VIEW_EFFICIENCY":
                    fragment.logViewEvent();
                    break;
                case "UNENROLL_EFFICIENCY":
                    fragment.unenrollProgram();
                    break;
                case "LIKE_EFFICIENCY":
                    fragment.enrollProgram();
                    break;
                case "ADD_SAVING_TIP":
                    fragment.loadAccountData();
                    break;
            }
        }
    }
}
