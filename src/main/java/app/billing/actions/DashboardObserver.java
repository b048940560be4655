/*
 * Observes two kinds of LiveData on DashboardFragment, chosen by kind: 0 receives account
 * snapshots, and every other value receives error events. Both paths hide the fragment's loader
 * first. The snapshot path stores the snapshot, makes sure AppSession holds a selected linked
 * account, and rebuilds the fragment's list.
 */
package app.billing.actions;

import androidx.lifecycle.Observer;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;

import app.account.LinkedAccount;

import account.AccountSnapshot;

import kotlin.collections.CollectionsKt;

import app.util.StringUtils;

import app.events.ActionEvent;

import session.AppSession;

import app.observers2.BaseFragment;

public final class DashboardObserver implements Observer {
    public final int kind;
    public final DashboardFragment target;

    public DashboardObserver(DashboardFragment dashboardFragment, int i) {
        this.kind = i;
        this.target = dashboardFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        // Only 0 has its own case; kind 1, used by observeData, falls to the default error branch.
        switch (i) {
            case 0: {
                DashboardFragment dashboardFragment = this.target;
                AccountSnapshot accountSnapshot = (AccountSnapshot) obj;
                dashboardFragment.hideLoader();
                dashboardFragment.selectedAccount = accountSnapshot;
                if (accountSnapshot != null) {
                    // The flag is set on the delivered snapshot itself, before setupAdapter hands
                    // it to the list modules.
                    accountSnapshot.enabled = true;
                }
                ArrayList accounts = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
                // Prefer the starred linked account, else the first one.
                if (AppSession.selectedAccount == null) {
                    Object starredAccount = null;
                    Iterator it = accounts.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (((LinkedAccount) next).starred) {
                            starredAccount = next;
                            break;
                        }
                    }
                    // This is null when no account is starred, so the check below falls back to
                    // the first stored account, or leaves null for an empty list.
                    AppSession.selectedAccount = (LinkedAccount) starredAccount;
                }
                if (AppSession.selectedAccount == null) {
                    AppSession.selectedAccount = (LinkedAccount) CollectionsKt.firstOrNull(accounts);
                }
                dashboardFragment.setupAdapter();
                break;
            }
            default: {
                BaseFragment fragment = this.target;
                ActionEvent actionEvent = (ActionEvent) obj;
                fragment.hideLoader();
                // Errors with this tag only hide the loader and are not shown.
                if (!"DASHBOARD_BILL_COMPARISION".equals(actionEvent.tag)) {
                    BaseFragment.showError$default(fragment, actionEvent, false, 2, null);
                }
                break;
            }
        }
    }
}
