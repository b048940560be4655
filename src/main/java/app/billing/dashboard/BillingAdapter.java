/*
 * Adapter delegate that shows a billing card in a RecyclerView whose items are mixed module data
 * objects. isForViewType claims positions holding a BillingModuleData. onCreateViewHolder inflates
 * one of two layouts, depending on whether the module's fragment is a DashboardFragment.
 * bindViewHolder points the module at the row's view and looks up the billing widgets there. One
 * BillingModule, built lazily from the adapter's fragment and activity, is handed to every view
 * holder this adapter creates, so its view field holds whichever row was bound last.
 */
package app.billing.dashboard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;

import app.billing.actions.DashboardFragment;

import com.pelnelio.columbia.R;

import kotlin.jvm.functions.Function0;

import app.util.Preconditions;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

import session.AppSession;

import validation.ParameterChecks;

public final class BillingAdapter extends AdapterDelegate {
    /**
     * Handed to the lazily built BillingModule, and read only when that module is first requested.
     */
    public final Activity activity;
    public BillingCallback callback;
    public final Fragment fragment;
    /**
     * Field initializers run before the constructor body, so the factory must not run until
     * construction ends. It reads fragment and activity at invoke time, and every later getValue
     * returns the module built then.
     */
    public final Lazy module = AppSession.createLazy(new BillingModuleFactory());

    /**
     * Pairs an inflated billing row with the shared module that bindViewHolder updates; a null
     * module is rejected.
     */
    public static final class BillingViewHolder extends BaseViewHolder {
        public final BillingModule module;

        public BillingViewHolder(View view, BillingModule billingModule) {
            super(view);
            Preconditions.checkNotNullParameter(billingModule, "module");
            this.module = billingModule;
        }
    }

    /**
     * Type of the callback passed to the constructor; it declares no methods.
     */
    public interface BillingCallback {
    }

    /**
     * No argument is null-checked here. Fragment and activity are checked only when the lazy
     * module is built, by the BillingModule constructor.
     */
    public BillingAdapter(Activity activity, BillingCallback callback, Fragment fragment) {
        this.activity = activity;
        this.callback = callback;
        this.fragment = fragment;
    }

    /**
     * Lazy initializer for the module field. As an inner class it keeps a reference to the
     * enclosing adapter.
     */
    final class BillingModuleFactory extends Lambda implements Function0 {

        BillingModuleFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Reads the adapter's fields when invoked, not when the factory was created, so it
            // sees the values the constructor assigned.
            BillingAdapter billingAdapter = BillingAdapter.this;
            return new BillingModule(billingAdapter.fragment, billingAdapter.activity);
        }
    }

    /**
     * Selects this delegate for position i when the item there is a BillingModuleData. Items must
     * be a List, and i must be a valid index, or List.get throws.
     */
    @Override
    public boolean isForViewType(Object items, int i) {
        List list = (List) items;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(i) instanceof BillingModule.BillingModuleData;
    }

    /**
     * Holder must be a BillingViewHolder from onCreateViewHolder, or the cast fails. The row's
     * itemView is stored on the shared module, and the widgets are then looked up through that
     * field.
     */
    @Override
    public void bindViewHolder(Object items, int i, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) items;
        ParameterChecks.checkNotNullParameters(list, "items", holder, "holder", payloads, "payloads");
        BillingViewHolder billingViewHolder = (BillingViewHolder) holder;
        // The item at i is cast to BillingModuleData, so a position holding another type fails
        // here.
        Preconditions.checkNotNullParameter((BillingModule.BillingModuleData) list.get(i), "data");
        BillingModule billingModule = billingViewHolder.module;
        View view = billingViewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(billingModule);
        // Overwrites the view on the module that all holders share. The lookups below read it back
        // from the module, not from the local variable.
        billingModule.view = view;
        TextView viewBillText = (TextView) view.findViewById(R.id.txtViewBill);
        View moduleView = billingModule.view;
        // Each lookup rereads module.view and skips when it is null.
        if (moduleView != null) {
            Button payBillButton = (Button) moduleView.findViewById(R.id.btnPayBill);
        }
        moduleView = billingModule.view;
        if (moduleView != null) {
            TextView balanceAmountText = (TextView) moduleView.findViewById(R.id.txtBalanceAmount);
        }
        moduleView = billingModule.view;
        if (moduleView != null) {
            TextView balanceDueText = (TextView) moduleView.findViewById(R.id.txtBalanceDue);
        }
        moduleView = billingModule.view;
        if (moduleView != null) {
            TextView yourBalanceText = (TextView) moduleView.findViewById(R.id.txtYourBalance);
        }
        moduleView = billingModule.view;
        if (moduleView != null) {
            moduleView.findViewById(R.id.layDividerViewBill);
        }
        moduleView = billingModule.view;
        if (moduleView != null) {
            TextView infoIcon = (TextView) moduleView.findViewById(R.id.infoIcon);
        }
        moduleView = billingModule.view;
        if (moduleView != null) {
            TextView noBillDataText = (TextView) moduleView.findViewById(R.id.txtNoBillData);
        }
        throw null;
    }

    /**
     * Inflates the row without attaching it to parent, since RecyclerView attaches it itself, and
     * pairs it with the shared module.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        BillingModule billingModule = (BillingModule) this.module.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(billingModule);
        View inflate;
        // Rows inside a DashboardFragment use the dashboard cell layout, and any other fragment
        // gets the current-billing layout. Both results get the same non-null check.
        if (billingModule.fragment instanceof DashboardFragment) {
            inflate = from.inflate(R.layout.dashboard_billing_cell_item, viewGroup, false);
            Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026cell_item, parent, false)");
        } else {
            inflate = from.inflate(R.layout.current_billing_cell_item, viewGroup, false);
            Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026cell_item, parent, false)");
        }
        // getValue yields the same module read above, so every holder refers to one instance.
        return new BillingViewHolder(inflate, (BillingModule) this.module.getValue());
    }

    /**
     * State shared by all rows of one adapter: the fragment and activity it was built with, plus
     * the view of the row bound last.
     */
    public static final class BillingModule extends android.support.v4.media.BaseModule {
        public View view;
        public final Fragment fragment;
        public final Activity activity;

        public BillingModule(Fragment fragment, Activity activity) {
            Preconditions.checkNotNullParameter(fragment, "fragment");
            Preconditions.checkNotNullParameter(activity, "activity");
            this.fragment = fragment;
            this.activity = activity;
        }

        /**
         * List item type that routes a position to this delegate; it declares no fields.
         */
        public static final class BillingModuleData implements ModuleItem {

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof BillingModuleData)) {
                    return false;
                }
                Objects.requireNonNull((BillingModuleData) obj);
                if (!Preconditions.areEqual((Object) null, (Object) null)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                throw null;
            }

            @Override
            public String toString() {
                return "ModuleData(currentBillData=null, showViewPdfLink=false)";
            }
        }
    }
}
