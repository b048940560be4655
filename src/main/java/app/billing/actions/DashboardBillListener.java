/*
 * Handles the two actions of the billing dashboard card for DashboardFragment: viewing the latest
 * bill and opening the pay-bill screen. Viewing sends the account id to the repository of the
 * fragment's billing history view model. Paying resolves the linked account kept in AppSession,
 * preferring a starred one, and opens the Pay_Bill screen with its id. The account choice is
 * shared with DashboardFragment and DashboardObserver through AppSession.selectedAccount.
 */
package app.billing.actions;

import androidx.fragment.app.FragmentActivity;

import app.account.LinkedAccount;

import app.billing.BillingHistoryViewModel;

import app.billing.dashboard.BillingDashboardAdapter;

import app.billing3.PaymentRepository;

import app.paybill.success.PayBillFragment;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import formatting.CurrencyFormatter;

import app.util.StringUtils;

import network.ApiClient;

import session.AppSession;

public final class DashboardBillListener implements BillingDashboardAdapter.BillingListener {
    /**
     * Supplies the loader, the billing view model and the activity for both callbacks; it is set
     * once in the constructor.
     */
    public final DashboardFragment fragment;

    public DashboardBillListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public void onViewBill(String accountNumber) {
        DashboardFragment dashboardFragment = this.fragment;
        dashboardFragment.showLoader();
        BillingHistoryViewModel billingHistoryViewModel = dashboardFragment.billingHistoryViewModel;
        PaymentRepository repository = billingHistoryViewModel.getRepository();
        // Throws NullPointerException before any request is sent if the view model has no
        // repository.
        Objects.requireNonNull(repository);
        HashMap hashMap = new HashMap();
        // The account number is the only request parameter, sent under the CustomerAccountId key.
        hashMap.put("CustomerAccountId", accountNumber);
        ApiClient.request$default(repository, "https://billing-api.example/cisapi/api/v2/GetLatestBillAsPDF", "IL-CX_039", hashMap, false, false,
                0, null, false, 248, null);
    }

    @Override
    public void onPayBill() {
        String str;
        FragmentActivity activity = this.fragment.getActivity();
        // When the fragment is detached there is no activity, so the tap is ignored.
        if (activity != null) {
            CurrencyFormatter currencyFormatter = CurrencyFormatter.INSTANCE;
            PayBillFragment.BundleFactory factory = PayBillFragment.FACTORY;
            ArrayList<LinkedAccount> accounts = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
            // Prefer the starred linked account, else the first one.
            if (AppSession.selectedAccount == null) {
                Iterator it = accounts.iterator();
                LinkedAccount linkedAccount = null;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    if (((LinkedAccount) next).starred) {
                        linkedAccount = (LinkedAccount) next;
                        break;
                    }
                }
                // This is null when no stored account is starred, which lets the next check fall
                // back to the first account; e.g. [A, B*, C*] picks B, [A, C] picks A, and an
                // empty list leaves null.
                AppSession.selectedAccount = linkedAccount;
            }
            if (AppSession.selectedAccount == null) {
                AppSession.selectedAccount = CollectionsKt.firstOrNull(accounts);
            }
            LinkedAccount linkedAccount2 = AppSession.selectedAccount;
            if (linkedAccount2 != null) {
                str = linkedAccount2.customerAccountId;
            } else {
                str = null;
            }
            // With no linked account stored, the id is null and reaches createArgs through
            // StringUtils.orEmpty.
            currencyFormatter.openScreen(activity, "Pay_Bill", factory.createArgs(StringUtils.orEmpty(str), false));
        }
    }
}
