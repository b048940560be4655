/*
 * Retry hook for the no-connection dialog: on retry it passes the failed event's action tag to the
 * survey fragment's handleApiSuccess, which reissues the matching request.
 */
package app.efficiency;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class SurveyActionCallback implements NoConnectionDialogFragment.RetryListener {
    public final EfficiencySurveyFragment owner;
    public final ActionEvent request;

    public SurveyActionCallback(EfficiencySurveyFragment owner, ActionEvent request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onRetry() {
        owner.handleApiSuccess(request.action);
    }
}
