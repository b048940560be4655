/*
 * Click handler for a text link: a tap checks the clicked view and span text for null, then passes
 * ENROLL_IN_AUTOPAY and the id of the payment given at construction to the callback given with it.
 */
package billing.links;

import android.view.View;

import app.billing2.PaymentAction;

import app.util.Preconditions;

import spans.SpanText;

public final class AutopaySpan implements SpanText.SpanClickListener {

    public final PaymentSpans.Callback callback;

    public final PaymentSpans.PaymentOption.Payment payment;

    public AutopaySpan(PaymentSpans.Callback callback, PaymentSpans.PaymentOption.Payment payment) {
        this.callback = callback;
        this.payment = payment;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        Preconditions.checkNotNull(widget, "widget");
        Preconditions.checkNotNull(span, "span");
        callback.accept(PaymentAction.ENROLL_IN_AUTOPAY, payment.id);
    }
}
