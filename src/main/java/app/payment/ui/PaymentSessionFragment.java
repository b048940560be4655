package app.payment.ui;

import app.observers2.BaseFragment;

/**
 * A payment screen whose session token is renewed on the way: in payment mode 1 its payments are
 * loaded again once the new token arrives.
 */
public class PaymentSessionFragment extends BaseFragment {
    public static final int DEFAULT_STATE = 0;

    public int paymentMode = DEFAULT_STATE;

    /** Loads the screen's payments again. */
    public void reloadPayments() {
        loadData();
    }
}
