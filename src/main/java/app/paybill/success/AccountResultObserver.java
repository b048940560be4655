package app.paybill.success;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import app.account.Premise;
import app.events.ActionEvent;

/**
 * Observer for PayBillFragment. Case 0: a payment reply (the payment screens handle its content);
 * 1: the service addresses arrived, so the first step opens; any other case: a request failed.
 * 102/103 offer to send it again, 105 waits for the connection, others end the flow with the
 * server's message.
 */
public final class AccountResultObserver implements Observer {
    public final PayBillFragment fragment;
    public final int caseIndex;

    public AccountResultObserver(PayBillFragment fragment, int caseIndex) {
        this.fragment = fragment;
        this.caseIndex = caseIndex;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        fragment.hideLoading();
        switch (caseIndex) {
            case 0:
                return;
            case 1:
                fragment.billData.paymentList = value == null ? new ArrayList<>() : (ArrayList<Premise>) value;
                fragment.onConfirm();
                return;
            default: {
                ActionEvent event = (ActionEvent) value;
                if (event.code == 102 || event.code == 103 || event.code == 105) {
                    fragment.runPendingAction(() -> fragment.handleAction(event.tag));
                } else {
                    fragment.showSuccessDialog(event);
                }
            }
        }
    }
}
