/*
 * Retry callback for the no-connection dialog that reloads the selected account in the step-one
 * fragment.
 */
package elnelio;

import app.dialogs.NoConnectionDialogFragment;

public final class CancelPlanAction implements NoConnectionDialogFragment.RetryListener {
    public final ElneLioStep1Fragment fragment;

    public CancelPlanAction(ElneLioStep1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        this.fragment.loadSelectedAccount();
    }
}
