package usage;

import android.view.View;

import app.billing.review.PayBillReviewFragment;

/** Continue on the pay-bill review: the review checks its fields and confirms (see submitReview). */
public final class ContinueClickListener implements View.OnClickListener {
    public final PayBillReviewFragment fragment;

    public ContinueClickListener(PayBillReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitReview();
    }
}
