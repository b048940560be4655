/*
 * Handles the retry button of the no-connection dialog by clicking the Next button again in code,
 * which reruns that button's listener.
 */
package app.payment.ui;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class NextButtonDialogCallback implements NoConnectionDialogFragment.RetryListener {

    public final ConfirmFragment fragment;

    public final ActionEvent event;

    public NextButtonDialogCallback(ConfirmFragment fragment, ActionEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onRetry() {
        ((SCMButton) fragment.findCachedView(R.id.btnNext)).performClick();
    }

}
