/*
 * Handles the confirmation and AutoPay presenter callbacks for the AutoPay review fragment.
 * Finishing closes the fragment's activity when it is attached. Proceeding, which
 * firstTimeEnrollment2 also reaches, calls the fragment's review callback only when one is set.
 */
package app.billing4;

import android.app.Activity;

import app.confirm.ConfirmationListener;
import presenters.EditAutoPayPresenter;

public final class NavigationCallback implements ConfirmationListener, EditAutoPayPresenter {
    public final ReviewAutoPayDetailsFragment fragment;

    public NavigationCallback(ReviewAutoPayDetailsFragment reviewAutoPayDetailsFragment) {
        this.fragment = reviewAutoPayDetailsFragment;
    }

    @Override
    public void onFinish() {
        // getActivity is null once the fragment is detached; finish is then skipped.
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** Continue in the AutoPay change alert: the same as proceeding. */
    @Override
    public void firstTimeEnrollment2() {
        onProceed();
    }

    @Override
    public void onProceed() {
        ReviewAutoPayDetailsFragment.ReviewCallback reviewCallback = this.fragment.reviewCallback;
        if (reviewCallback != null) {
            reviewCallback.onReviewAction();
        }
    }
}
