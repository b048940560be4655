package app.billing4;

import androidx.lifecycle.Observer;

import account.AccountSnapshot;
import app.billing3.BillDetails;
import app.util.SessionManager;

/**
 * Observer of the current bill screen. Type 0 receives the bill's details (GET_CURRENT_BILL),
 * type 1 the account snapshot the bill is shown from (IL-CX_029), and type 2 the report-a-payment
 * eligibility (IL-CX_064), after which the snapshot is read.
 */
public final class BillResponseObserver implements Observer<Object> {
    public final CurrentBillFragment fragment;
    public final int type;

    public BillResponseObserver(CurrentBillFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onChanged(Object value) {
        switch (type) {
            case 0:
                fragment.billResponse = (BillDetails) value;
                return;
            case 1:
                fragment.currentBill = (AccountSnapshot) value;
                if (value != null) {
                    SessionManager.accountSnapshot = (AccountSnapshot) value;
                }
                fragment.setupRecyclerView();
                return;
            default:
                fragment.sendAccountEvent();
        }
    }
}
