/*
 * Text-link click handler whose action depends on an option code fixed at construction; after null
 * checks on the view and span text it sends either ENROLL_IN_PAYMENT_PLAN or MAKE_PAYMENT, with
 * the stored payment's id, to the callback.
 */
package billing.links;

import android.view.View;

import app.billing2.PaymentAction;

import app.util.Preconditions;

import spans.SpanText;

public final class PaymentOptionSpan implements SpanText.SpanClickListener {

    /**
     * Read on every click; for example 122 gives the plan action, while 121 or 0 gives
     * MAKE_PAYMENT.
     */
    public final int paymentOption;
    public final PaymentSpans.Callback callback;

    public final PaymentSpans.PaymentOption.Payment payment;

    public PaymentOptionSpan(int paymentOption, PaymentSpans.Callback callback, PaymentSpans.PaymentOption.Payment payment) {
        this.paymentOption = paymentOption;
        this.callback = callback;
        this.payment = payment;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        Preconditions.checkNotNull(widget, "widget");
        Preconditions.checkNotNull(span, "span");
        // Option 122 leads to the payment plan; any other option to making a payment.
        if (paymentOption == 122) {
            callback.accept(PaymentAction.ENROLL_IN_PAYMENT_PLAN, payment.id);
        } else {
            callback.accept(PaymentAction.MAKE_PAYMENT, payment.id);
        }
    }
}
