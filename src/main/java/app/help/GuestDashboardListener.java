package app.help;

import android.app.Activity;

import app.billing.dashboard.BillingDashboardAdapter;
import app.billing.dashboard.DashboardDialog;
import cg.BillingItem;
import formatting.CurrencyFormatter;

/**
 * Taps on the sample dashboard shown to guests: paying goes to the guest payment, anything that
 * needs an account sends the guest back to sign in.
 */
public final class GuestDashboardListener implements BillingDashboardAdapter.BillingListener, DashboardDialog.DeliveryMethodListener {
    public final Activity activity;

    public GuestDashboardListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayBill() {
        CurrencyFormatter.openModule(activity, "PAY_BILL_PRELOGIN", null);
    }

    @Override
    public void onViewBill(String billId) {
        activity.finish();
    }

    @Override
    public void onItemClick(BillingItem item) {
        activity.finish();
    }
}
