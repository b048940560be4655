/*
 * Dashboard listener that opens the "Pay_Bill" destination for the selected linked account when
 * the user chooses to pay a bill, and does nothing for view-bill requests. If no account is
 * selected yet, it picks one from the linked accounts stored in Paper under "linkedAccounts". It
 * writes that choice to the static AppSession.selectedAccount, so later screens see the same
 * account.
 */
package app.billing4;

import androidx.fragment.app.FragmentActivity;

import app.account.LinkedAccount;
import app.billing.dashboard.BillingDashboardAdapter;
import collections.CollectionUtils;
import formatting.CurrencyFormatter;
import app.paybill.success.PayBillFragment;
import session.AppSession;
import app.util.StringUtils;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;

public final class BillPayListener implements BillingDashboardAdapter.BillingListener {
    public final CurrentBillFragment owner;

    public BillPayListener(CurrentBillFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPayBill() {
        FragmentActivity activity = owner.getActivity();
        // A detached fragment has no activity, so nothing is opened.
        if (activity != null) {
            CurrencyFormatter currencyFormatter = CurrencyFormatter.INSTANCE;
            PayBillFragment.BundleFactory bundleFactory = PayBillFragment.FACTORY;
            ArrayList<LinkedAccount> ensureList = StringUtils.ensureList((ArrayList) Paper.book().read("linkedAccounts"));
            // Prefer the starred linked account, otherwise fall back to the first one.
            if (AppSession.selectedAccount == null) {
                LinkedAccount next = null;
                Iterator<LinkedAccount> iterator = ensureList.iterator();
                // next ends as the first starred account or null; null falls through to the first
                // account in the list, and an empty list leaves the selection null.
                while (true) {
                    if (iterator.hasNext()) {
                        next = iterator.next();
                        if (next.starred) {
                            break;
                        }
                    } else {
                        next = null;
                        break;
                    }
                }
                LinkedAccount linkedAccount = next;
                AppSession.selectedAccount = linkedAccount;
            }
            if (AppSession.selectedAccount == null) {
                AppSession.selectedAccount = CollectionUtils.firstOrNull(ensureList);
            }
            LinkedAccount selected = AppSession.selectedAccount;
            // The pay-bill arguments carry the customer account id, or an empty string when no
            // account or id is available, together with a false flag.
            currencyFormatter.navigate(activity, "Pay_Bill", bundleFactory.createArgs(StringUtils.nullToEmpty(selected != null ? selected.customerAccountId : null), false));
        }
    }

    @Override
    public void onViewBill(String accountNumber) {
        // Viewing a bill needs no action here.
    }
}
