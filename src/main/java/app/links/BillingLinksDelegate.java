package app.links;

import android.app.Activity;

import account.AccountSnapshot;
import links.LinksDelegate;

/**
 * The account alert row of the current bill screen (the same row as on the home dashboard).
 */
public final class BillingLinksDelegate extends LinksDelegate {

    public BillingLinksDelegate(Activity activity, BillingLinksState state) {
        super(activity, state);
    }

    public static final class LinkItems {

        public static final class StatusAlertItem extends LinksDelegate.LinksModule.LinksModuleData {
            public StatusAlertItem(AccountSnapshot snapshot) {
                super(snapshot);
            }
        }
    }

    public static final class BillingLinksState extends LinksDelegate.LinksViewState {
    }
}
