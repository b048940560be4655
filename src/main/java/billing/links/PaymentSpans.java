package billing.links;

import app.billing2.PaymentAction;

/**
 * Types shared by the billing link spans: the callback a span reports its action to, and the
 * payment the span belongs to.
 */
public final class PaymentSpans {

    public interface Callback {
        void accept(PaymentAction action, String paymentId);
    }

    public static final class PaymentOption {

        public static final class Payment {
            public String id = "";
        }
    }
}
