/*
 * Span click handler that forwards a tap on a review item's info icon to the review delegate's
 * action listener. It passes along the position code, review item and registration data captured
 * when ReviewItemModule built the span.
 */
package dynamicform;

import android.view.View;

import registration.RegistrationData;
import app.review.ReviewItem;
import spans.SpanText;
import app.util.Preconditions;

public final class InfoIconClickListener implements SpanText.SpanClickListener {

    /**
     * Position code chosen by ReviewItemDelegate: 1 when the icon sits on the title, 2 when it
     * sits on the subtitle.
     */
    public final int position;
    public final ReviewItem reviewItem;
    public final ReviewItemDelegate.ReviewItemActionListener actionListener;
    public final RegistrationData registrationData;

    public InfoIconClickListener(ReviewItemDelegate.ReviewItemActionListener reviewItemActionListener, int position, ReviewItem reviewItem, RegistrationData registrationData) {
        this.actionListener = reviewItemActionListener;
        this.position = position;
        this.reviewItem = reviewItem;
        this.registrationData = registrationData;
    }

    @Override
    public void onSpanClicked(View view, String str) {
        Preconditions.checkNotNullParameter(view, "widget");
        Preconditions.checkNotNullParameter(str, "span");
        ReviewItemDelegate.ReviewItemActionListener reviewItemActionListener = this.actionListener;
        // The constructor accepts a null listener; in that case taps are ignored.
        if (reviewItemActionListener != null) {
            reviewItemActionListener.onInfoClicked(this.position, this.reviewItem, this.registrationData);
        }
    }
}
