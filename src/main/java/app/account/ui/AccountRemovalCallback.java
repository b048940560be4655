/*
 * Handed to the removal success alert built in AccountResultObserver. Its refresh removes the
 * fragment's selected account from the persisted "linkedAccounts" list. When the removed account
 * is also the session-wide selection, matched by customerAccountId, it picks a new session
 * selection from the remaining accounts and fires tracking events. The shortened list is then
 * written back, and the fragment reloads its accounts.
 */
package app.account.ui;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;

import app.account.LinkedAccount;
import app.util.Preconditions;
import collections.CollectionUtils;
import app.lists.ListUtils;
import app.model.Refreshable;
import session.AppSession;
import events.AnalyticsTracker;
import app.util.StringUtils;

public final class AccountRemovalCallback implements Refreshable {

    public final ServiceSelectionFragment fragment;

    public AccountRemovalCallback(ServiceSelectionFragment serviceSelectionFragment) {
        this.fragment = serviceSelectionFragment;
    }

    @Override
    public void refresh() {
        LinkedAccount linkedAccount = this.fragment.selectedAccount;
        // The stored list is read into a local list, edited there and written back at the end.
        ArrayList<LinkedAccount> copyOf = StringUtils.copyOf((ArrayList) Paper.book().read("linkedAccounts"));
        // List.remove relies on LinkedAccount equality; if nothing matches, the list is unchanged
        // but still rewritten.
        ListUtils.asMutable(copyOf).remove(linkedAccount);
        LinkedAccount linkedAccount2 = AppSession.selectedAccount;
        Object starredAccount = null;
        // Compares ids rather than objects, so the session selection is cleared even when it is a
        // different instance of the same account.
        if (Preconditions.areEqual(linkedAccount2 == null ? null : linkedAccount2.customerAccountId, linkedAccount == null ? null : linkedAccount.customerAccountId)) {
            AppSession.selectedAccount = null;
            ArrayList<LinkedAccount> copyOf2 = copyOf;
            // Prefers a starred account, otherwise the first remaining one
            if (AppSession.selectedAccount == null) {
                Iterator<LinkedAccount> it = copyOf2.iterator();
                while (it.hasNext()) {
                    LinkedAccount next = it.next();
                    if (next.starred) {
                        starredAccount = next;
                        break;
                    }
                }
                AppSession.selectedAccount = (LinkedAccount) starredAccount;
            }
            // If no starred account remains, the first remaining account becomes the selection.
            if (AppSession.selectedAccount == null) {
                AppSession.selectedAccount = CollectionUtils.firstOrNull(copyOf2);
            }
            AppSession.selectedAccount = AppSession.selectedAccount;
            AnalyticsTracker.trackEvent(0);
            AnalyticsTracker.trackEvent(4);
        }
        // Written whether or not the session selection changed.
        Paper.book().write("linkedAccounts", copyOf);
        AnalyticsTracker.trackEvent(4);
        // Called after the write, so any reload of the stored list gets the shortened one.
        this.fragment.refreshAccounts();
    }
}
