/*
 * Retry handler for the enrollment screen's no-connection dialog: it picks which request to re-run
 * from the tag of the failed ActionEvent.
 */
package elnelio;

import java.util.Objects;

import app.util.Preconditions;

import app.dialogs.NoConnectionDialogFragment;

import app.events.ActionEvent;

public final class ConfirmActionCallback implements NoConnectionDialogFragment.RetryListener {

    public final ElneLioEnrollmentFragment fragment;

    public final ActionEvent result;

    public ConfirmActionCallback(ElneLioEnrollmentFragment fragment, ActionEvent result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onRetry() {
        ElneLioEnrollmentFragment fragment = this.fragment;
        String code = this.result.tag;
        Objects.requireNonNull(fragment);
        // Tag IL-CX_063 restarts the account lookup and eligibility fetch; any other tag resubmits
        // the enrollment, which does nothing if no plan is selected yet.
        if (Preconditions.areEqual(code, "IL-CX_063")) {
            fragment.preselectAccount();
        } else {
            fragment.submitElneLio();
        }
    }
}
