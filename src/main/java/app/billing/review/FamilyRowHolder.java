package app.billing.review;

import android.view.View;

import formatting.CurrencyFormatter;
import spans.SpanText;

/** The "Payment Authorization Terms" link of the pay-bill review: opens the terms page. */
public class FamilyRowHolder implements SpanText.SpanClickListener {
    public final PayBillReviewFragment fragment;

    public FamilyRowHolder(PayBillReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClicked(View view, String span) {
        if (fragment.getContext() != null) {
            CurrencyFormatter.openModule(fragment.getContext(), "PAYMENT_AUTHORIZATION_TERMS", null);
        }
    }
}
