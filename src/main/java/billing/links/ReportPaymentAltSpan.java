/*
 * Text-link click handler bound to one payment and one callback; a tap, once the view and span
 * text pass null checks, sends REPORT_PAYMENT with that payment's id, ignoring what the link text
 * says.
 */
package billing.links;

import android.view.View;

import app.billing2.PaymentAction;

import app.util.Preconditions;

import spans.SpanText;

public final class ReportPaymentAltSpan implements SpanText.SpanClickListener {

    public final PaymentSpans.Callback callback;

    public final PaymentSpans.PaymentOption.Payment payment;

    public ReportPaymentAltSpan(PaymentSpans.Callback callback, PaymentSpans.PaymentOption.Payment payment) {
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
