/*
 * Click handler for a text link that asks the stored callback to start budget plan enrollment,
 * sending ENROLL_IN_BUDGET_PLAN with the stored payment's id after null checks on the widget and
 * span text.
 */
package billing.links;

import android.view.View;

import app.billing2.PaymentAction;

import app.util.Preconditions;

import spans.SpanText;

public final class ElneLioSpan implements SpanText.SpanClickListener {

    public final PaymentSpans.Callback callback;

    public final PaymentSpans.PaymentOption.Payment payment;

    public ElneLioSpan(PaymentSpans.Callback callback, PaymentSpans.PaymentOption.Payment payment) {
        this.callback = callback;
        this.payment = payment;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        Preconditions.checkNotNull(widget, "widget");
        Preconditions.checkNotNull(span, "span");
        callback.accept(PaymentAction.ENROLL_IN_BUDGET_PLAN, payment.id);
    }
}
