package app.paybill.success;

import androidx.lifecycle.Observer;

import app.billing2.PaymentReceipt;
import app.billing2.PaymentReference;
import app.events.ActionEvent;
import billing.BankDetails;

/**
 * Observer for PayBillFragment. Case 0: a bank or card payment finished; a success shows its
 * receipt, a refusal the server's reason. Any other case: the convenience fee of the amount.
 */
public final class PaymentDetailsObserver implements Observer {
    public final PayBillFragment fragment;
    public final int caseIndex;

    public PaymentDetailsObserver(PayBillFragment fragment, int caseIndex) {
        this.fragment = fragment;
        this.caseIndex = caseIndex;
    }

    @Override
    public void onChanged(Object value) {
        if (caseIndex == 0) {
            fragment.hideLoading();
            BankDetails details = (BankDetails) value;
            if (details != null && details.paymentSuccess) {
                PaymentReference reference = new PaymentReference();
                reference.reference = details.receiptNumber;
                PaymentResultObserver.showPaymentDone(fragment, reference);
            } else {
                String message = details != null && !details.message.isEmpty() ? details.message
                        : "We were not able to process this request. Please try again later.";
                fragment.showSuccessDialog(new ActionEvent(null, message, 0));
            }
        } else {
            fragment.billData.feeDetails = (PaymentReceipt) value;
        }
    }
}
