/*
 * Text-link click handler that, after null checks on the clicked view and span text, always sends
 * ENROLL_IN_PAYMENT_PLAN, whatever the link says, with the id of its payment to its callback.
 */
package billing.links;

import android.view.View;

import app.billing2.PaymentAction;

import app.util.Preconditions;

import spans.SpanText;

public final class PaymentPlanSpan implements SpanText.SpanClickListener {

    public final PaymentSpans.Callback callback;

    public final PaymentSpans.PaymentOption.Payment payment;

    public PaymentPlanSpan(PaymentSpans.Callback callback, PaymentSpans.PaymentOption.Payment payment) {
        this.callback = callback;
        this.payment = payment;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        Preconditions.checkNotNull(widget, "widget");
        Preconditions.checkNotNull(span, "span");
        callback.accept(PaymentAction.ENROLL_IN_PAYMENT_PLAN, payment.id);
    }
}
