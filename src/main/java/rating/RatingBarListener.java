/*
 * Copies star changes made by the user into the fragment's rating field, where submitFeedback
 * later reads it; changes made from code are ignored.
 */
package rating;

import android.widget.RatingBar;

import app.util.Preconditions;

public final class RatingBarListener implements RatingBar.OnRatingBarChangeListener {
    public final RatingFragment fragment;

    public RatingBarListener(RatingFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.RatingBar.OnRatingBarChangeListener
    public final void onRatingChanged(RatingBar $receiver, float rating, boolean fromUser) {
        RatingFragment fragment = this.fragment;
        Preconditions.checkNotNullParameter(fragment, "this$0");
        if (fromUser) {
            // The cast truncates toward zero, so a half-star value of 3.5 is stored as 3, and 0.5
            // as 0, which submitFeedback rejects.
            fragment.rating = (int) rating;
        }
    }
}
