/*
 * Callback type that BillHistoryAdapter hands, together with each row's request, to its click
 * handler.
 */
package app.payment;

import app.billing2.PaymentRequest;

/** @noinspection ALL*/
public interface BillHistoryClickListener {
    void onBillHistoryClicked(PaymentRequest paymentRequest);
}
