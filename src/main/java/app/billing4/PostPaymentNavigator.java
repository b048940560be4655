/*
 * Runs when a payment plan enrolment finishes. It logs two analytics events, then moves on from
 * the host fragment's activity. In pay-bill mode it makes sure AppSession has a selected account,
 * using the stored linked accounts if needed, opens the pay bill screen for that account and
 * closes the current activity. Otherwise it restarts at the dashboard's home section.
 */
package app.billing4;

import android.app.Activity;
import android.content.Intent;

import app.account.LinkedAccount;
import events.AnalyticsTracker;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import formatting.CurrencyFormatter;
import io.paperdb.Paper;
import app.model.Refreshable;
import app.paybill.success.PayBillFragment;
import session.AppSession;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class PostPaymentNavigator implements Refreshable {
    public final EnrollPaymentPlanFragment host;

    /**
     * When true, the flow continues to bill payment instead of going back to the dashboard.
     */
    public final boolean payBill;

    public PostPaymentNavigator(EnrollPaymentPlanFragment enrollPaymentPlanFragment, boolean z10) {
        this.host = enrollPaymentPlanFragment;
        this.payBill = z10;
    }

    @Override
    public void refresh() {
        AnalyticsTracker companion = AnalyticsTracker.INSTANCE;
        // Both events are logged before the activity check, so they are recorded even when the
        // fragment is no longer attached.
        AnalyticsTracker.trackEvent(10);
        AnalyticsTracker.trackEvent(7);
        Activity activity = this.host.getActivity();
        // A detached fragment has no activity, and then no navigation takes place.
        if (activity != null) {
            boolean z10 = this.payBill;
            if (z10) {
                CurrencyFormatter currencyFormatter = CurrencyFormatter.INSTANCE;
                PayBillFragment.BundleFactory factory = PayBillFragment.FACTORY;
                // The linked accounts are read from Paper storage under the key "linkedAccounts"
                // and passed through StringUtils.ensureList before they are searched.
                ArrayList accounts = StringUtils.ensureList((ArrayList) Paper.book().read("linkedAccounts"));
                // Without a selected account, fall back to the default one, then to the first one.
                if (AppSession.selectedAccount == null) {
                    LinkedAccount defaultAccount = null;
                    Iterator iterator = accounts.iterator();
                    // The loop stops at the first account flagged isDefault. If none is flagged,
                    // the selection stays null.
                    while (iterator.hasNext()) {
                        LinkedAccount account = (LinkedAccount) iterator.next();
                        if (account.isDefault) {
                            defaultAccount = account;
                            break;
                        }
                    }
                    // The choice is written to the shared AppSession field, so later screens see
                    // the same account.
                    AppSession.selectedAccount = defaultAccount;
                }
                if (AppSession.selectedAccount == null) {
                    // An empty list leaves the selection null. The account id passed on then goes
                    // through nullToEmpty.
                    AppSession.selectedAccount = (LinkedAccount) kotlin.collections.CollectionsKt.firstOrNull(accounts);
                }
                LinkedAccount selectedAccount = AppSession.selectedAccount;
                currencyFormatter.launch(activity, "Pay_Bill", factory.createArgs(StringUtils.nullToEmpty(selectedAccount != null ? selectedAccount.customerAccountId : null), true));
                // The current activity is closed after the pay bill screen starts, so Back does
                // not return to it.
                activity.finish();
                return;
            }
            Intent actionStart = DashboardActivity.Companion.createIntent(DashboardActivity.companion, activity, "HOME", null, 4);
            // The dashboard becomes the only activity in a fresh task. finishAffinity also closes
            // the activities beneath this one.
            actionStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(actionStart);
            activity.finishAffinity();
        }
    }
}
