/*
 * Click handler for the card's pay-bill button: it keeps the item data, the card binding and the
 * listener captured at bind time, and on each tap it checks them for null and then calls
 * onPayBill.
 */
package app.billing.dashboard;

import android.view.View;

import binding.ItemBillingBinding;
import app.util.Preconditions;

public final class PayBillClickListener implements View.OnClickListener {
    public final BillingDashboardAdapter.DashboardModule.ModuleData data;
    public final ItemBillingBinding binding;
    public final BillingDashboardAdapter.BillingListener listener;

    public PayBillClickListener(BillingDashboardAdapter.DashboardModule.ModuleData data, boolean ignoredFlag, ItemBillingBinding itemBillingBinding, BillingDashboardAdapter.BillingListener billingListener) {
        this.data = data;
        this.binding = itemBillingBinding;
        this.listener = billingListener;
    }

    @Override
    public final void onClick(View view) {
        BillingDashboardAdapter.DashboardModule.ModuleData data = this.data;
        ItemBillingBinding binding = this.binding;
        BillingDashboardAdapter.BillingListener listener = this.listener;
        // These checks throw if the handler was built with a null item, binding or listener, so
        // the tap fails before onPayBill is reached.
        Preconditions.checkNotNullParameter(data, "$data");
        Preconditions.checkNotNullParameter(binding, "$this_with");
        Preconditions.checkNotNullParameter(listener, "$listener");
        boolean enabled = data.dashboardData.enabled;
        listener.onPayBill();
    }
}
