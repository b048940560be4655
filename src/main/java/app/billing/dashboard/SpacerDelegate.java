/*
 * Adapter delegate that draws the dashboard's billing tiles as one vertical column per list item.
 * isForViewType claims any SpacerModuleData entry, including its NeedHelpItem subclass.
 * onCreateViewHolder makes an empty full-width column, and onBindViewHolder refills it with
 * SCMButton tiles on every bind. Each tile's click hands its BillingItem to the listener given at
 * construction, which decides what the tap does.
 */
package app.billing.dashboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;

import java.util.List;

import account.AccountSnapshot;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;
import app.observers2.BaseActivity;
import cg.BillingItem;

/**
 * The tiles under the bill on the home dashboard: AutoPay, paperless billing, budget plan,
 * payment plan and promise to pay. A tap goes to the listener with the tile's type.
 */
public final class SpacerDelegate extends AdapterDelegate<List<ModuleItem>> {
    /**
     * Shared by every tile of every bound row.
     */
    public final DashboardDialog.DeliveryMethodListener listener;

    public SpacerDelegate(DashboardDialog.DeliveryMethodListener listener) {
        this.listener = listener;
    }

    public static final class SpacerModule extends android.support.v4.media.BaseModule {

        public static class SpacerModuleData implements ModuleItem {
            public final AccountSnapshot snapshot;

            public SpacerModuleData(AccountSnapshot snapshot) {
                this.snapshot = snapshot;
            }
        }
    }

    /** The help-paying tiles only: budget plan, payment plan and promise to pay. */
    public static final class Content {

        public static final class NeedHelpItem extends SpacerModule.SpacerModuleData {
            public NeedHelpItem(AccountSnapshot snapshot) {
                super(snapshot);
            }
        }
    }

    @Override
    public boolean isForViewType(List<ModuleItem> items, int position) {
        // NeedHelpItem extends SpacerModuleData, so this one check covers both kinds of item.
        return items.get(position) instanceof SpacerModule.SpacerModuleData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout column = new LinearLayout(parent.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams are used because the column is a direct child of the
        // RecyclerView; its height wraps the tiles added at bind.
        column.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(column);
    }

    @Override
    public void onBindViewHolder(List<ModuleItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        LinearLayout column = (LinearLayout) holder.itemView;
        // Views are cleared first because holders are reused; without this, a rebind would stack a
        // second set of tiles under the first.
        column.removeAllViews();
        Context context = column.getContext();
        // A plain item gets five tiles, a NeedHelpItem only the last three.
        if (!(items.get(position) instanceof Content.NeedHelpItem)) {
            addTile(column, context, new BillingItem(20, "AutoPay"));
            addTile(column, context, new BillingItem(19, "Paperless Billing"));
        }
        // An account on the budget plan carries the enrolled label, which opens the plan's own screen.
        AccountSnapshot snapshot = ((SpacerModule.SpacerModuleData) items.get(position)).snapshot;
        // Any link in this chain may be null, and any null means no enrolled label.
        boolean budgetEnrolled = snapshot != null && snapshot.account != null && snapshot.account.autopay;
        // When not enrolled, the third argument is an empty string rather than null.
        addTile(column, context, new BillingItem(21, "Budget Plan", budgetEnrolled ? BaseActivity.translate(context, R.string.ML_home_enrolled) : ""));
        addTile(column, context, new BillingItem(22, "Payment Plan"));
        addTile(column, context, new BillingItem(23, "Promise to Pay"));
    }

    private void addTile(LinearLayout column, Context context, BillingItem item) {
        SCMButton tile = new SCMButton(context);
        tile.setText(item.label);
        // The lambda captures this tile's item, so each button reports its own type.
        tile.setOnClickListener((View v) -> listener.onItemClick(item));
        column.addView(tile);
    }
}
