/*
 * Handles a tap on a report-payment text link: the clicked view and span text are checked for
 * null, then REPORT_PAYMENT and the id of the payment set at construction go to the stored
 * callback.
 */
package billing.links;

import android.view.View;

import app.billing2.PaymentAction;

import app.util.Preconditions;

import spans.SpanText;

public final class ReportPaymentLinkSpan implements SpanText.SpanClickListener {

    public final PaymentSpans.Callback callback;

    public final PaymentSpans.PaymentOption.Payment payment;

    public ReportPaymentLinkSpan(PaymentSpans.Callback callback, PaymentSpans.PaymentOption.Payment payment) {
        this.callback = callback;
        this.payment = payment;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        Preconditions.checkNotNull(widget, "widget");
        Preconditions.checkNotNull(span, "span");
        callback.accept(PaymentAction.REPORT_PAYMENT, payment.id);
    }
}
