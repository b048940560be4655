/*
 * Lets the no-connection dialog retry a rating submission: onRetry simply runs the fragment's
 * submitFeedback again, repeating the rating check and the request.
 */
package rating;

import app.dialogs.NoConnectionDialogFragment;

public final class RatingSubmitCallback implements NoConnectionDialogFragment.RetryListener {
    public final RatingFragment fragment;

    @Override // app.dialogs.NoConnectionDialogFragment.RetryListener
    public void onRetry() {
        RatingFragment fragment = this.fragment;
        // Uses the rating and comment state the fragment holds at retry time.
        fragment.submitFeedback();
    }

    public RatingSubmitCallback(RatingFragment ratingFragment) {
        this.fragment = ratingFragment;
    }
}
