package accountinfo;

import account.AccountSnapshot;
import app.accountinfo.ServiceAccountFragment;
import app.util.SessionManager;

/**
 * A tap on a service account in the accounts list makes it the session's current account and
 * reloads the customer information for it.
 */
public class ServiceAccountItemListener {
    public final ServiceAccountFragment fragment;

    public ServiceAccountItemListener(ServiceAccountFragment fragment) {
        this.fragment = fragment;
    }

    public void onAccountSelected(AccountSnapshot account) {
        SessionManager.accountSnapshot = account;
        fragment.loadCustomerInfo();
    }
}
