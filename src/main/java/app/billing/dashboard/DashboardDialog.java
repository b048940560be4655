package app.billing.dashboard;

import cg.BillingItem;

/**
 * Callbacks of the home dashboard tiles.
 */
public final class DashboardDialog {

    /** Told which tile was tapped. */
    public interface DeliveryMethodListener {
        void onItemClick(BillingItem item);
    }
}
