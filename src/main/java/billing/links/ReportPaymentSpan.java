/*
 * On each tap of its text link, checks the widget and span text for null and then calls the stored
 * callback with REPORT_PAYMENT and the id of the payment it was created for.
 */
package billing.links;

import android.view.View;

import app.billing2.PaymentAction;

import app.util.Preconditions;

import spans.SpanText;

public final class ReportPaymentSpan implements SpanText.SpanClickListener {

    public final PaymentSpans.Callback callback;

    public final PaymentSpans.PaymentOption.Payment payment;

    public ReportPaymentSpan(PaymentSpans.Callback callback, PaymentSpans.PaymentOption.Payment payment) {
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
