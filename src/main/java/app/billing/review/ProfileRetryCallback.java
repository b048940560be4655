package app.billing.review;

import android.view.View;

import com.pelnelio.columbia.R;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

/**
 * Retry of the no-connection dialog on the profile screen: submits the form again through its
 * Continue button.
 */
public final class ProfileRetryCallback implements NoConnectionDialogFragment.RetryListener {
    public final ProfileFragment fragment;
    public final ActionEvent event;

    public ProfileRetryCallback(ProfileFragment fragment, ActionEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onRetry() {
        View button = fragment.findCachedViewById(R.id.btnContinue);
        if (button != null) {
            button.performClick();
        }
    }
}
