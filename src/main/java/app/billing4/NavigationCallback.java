package app.billing4;

import android.app.Activity;

import app.confirm.ConfirmationListener;

public final class NavigationCallback implements ConfirmationListener {
    public final ReviewAutoPayDetailsFragment fragment;

    public NavigationCallback(ReviewAutoPayDetailsFragment reviewAutoPayDetailsFragment) {
        this.fragment = reviewAutoPayDetailsFragment;
    }

    @Override
    public void onFinish() {
        // Closes the host activity, only while the fragment is attached.
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onProceed() {
        // Hands the proceed action to the fragment's review callback, if one is set.
        ReviewAutoPayDetailsFragment.ReviewCallback reviewCallback = this.fragment.reviewCallback;
        if (reviewCallback != null) {
            reviewCallback.onReviewAction();
        }
    }
}
