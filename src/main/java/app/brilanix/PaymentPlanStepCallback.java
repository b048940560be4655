/*
 * Retry listener for the no-connection dialog. It reruns whichever BrilaNixFragment request
 * failed, chosen from the stored event's action.
 */
package app.brilanix;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;
import app.util.Preconditions;

public final class PaymentPlanStepCallback implements NoConnectionDialogFragment.RetryListener {
    public final BrilaNixFragment fragment;
    public final ActionEvent event;

    public PaymentPlanStepCallback(BrilaNixFragment fragment, ActionEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onRetry() {
        // IL-CX_035 repeats the eligibility request; any other action, IL-CX_037 included,
        // resubmits the payment plan.
        if (Preconditions.areEqual(event.action, "IL-CX_035")) {
            fragment.enrollViaMobile();
        } else {
            fragment.submitPaymentPlan();
        }
    }
}
