/*
 * For kind 18, reads the payment shown by the payment history screen and asks that screen's view
 * model to load the payment detail for the selected account and the payment's confirmation number,
 * with a loader shown first. Any other kind does nothing on click.
 */
package base;

import android.view.View;

import com.pelnelio.scm.module.billing.view.PaymentHistoryActivity;

import account.PaymentRecord;
import app.billing.BillingHistoryViewModel;
import chat.ChatSessionHelper;
import session.AppSession;

/**
 * The confirm buttons of dialogs; kind picks the action. 18: the pending payment shown in
 * PaymentHistoryActivity is cancelled (by its confirmation number, for the selected account).
 */
public final class DialogClickDispatcher implements View.OnClickListener {
    private final Object target;
    private final int kind;

    public DialogClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Only kind 18 is handled; target must then be a PaymentHistoryActivity, or the cast
        // throws ClassCastException.
        if (kind == 18) {
            PaymentHistoryActivity activity = (PaymentHistoryActivity) target;
            PaymentRecord payment = activity.paymentDetail;
            // A missing payment or check payment gives an empty confirmation number instead of a
            // null dereference; a missing selected account likewise gives an empty account id.
            String confirmationNumber = payment != null && payment.checkPayment != null
                    ? payment.checkPayment.confirmationNumber : "";
            String accountId = AppSession.selectedAccount != null ? AppSession.selectedAccount.customerAccountId : "";
            ChatSessionHelper.showLoader(activity);
            BillingHistoryViewModel viewModel = activity.viewModel;
            viewModel.loadPaymentDetail(accountId, confirmationNumber);
        }
    }
}
