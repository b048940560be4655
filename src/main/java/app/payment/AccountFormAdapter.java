/*
 * Renders the e-bill account rows for a delegating list adapter without a layout file; each row is
 * a vertical LinearLayout holding three text views built in code. isViewType claims only
 * AccountFormItem entries, and createViewHolder builds the empty row. bindViewHolder then fills
 * the row and wires the tap, passing the item's account data and fragment manager to the shared
 * callback.
 */
package app.payment;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;
import app.billing2.AccountFormData;
import app.billing2.AccountFormView;

/**
 * The e-bill accounts of the pre-login e-bill screen, one row each: account number, service
 * address and bill delivery method. A tap on a row tells the callback, which opens the account's
 * e-bill settings.
 */
public final class AccountFormAdapter extends AdapterDelegate<List<ModuleItem>> {
    public final EBillAdapter.ItemCallback callback;

    public AccountFormAdapter(EBillAdapter.ItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isViewType(List<ModuleItem> items, int position) {
        // The list may mix item kinds. This delegate takes only positions holding an
        // AccountFormItem, and the cast in bindViewHolder relies on that.
        return items.get(position) instanceof AccountFormModule.AccountFormItem;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        // Converts 16 dp to pixels for the padding on all four sides.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        // RecyclerView layout params make the row full width and only as tall as its three lines.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AccountFormHolder(row);
    }

    @Override
    public void bindViewHolder(List<ModuleItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        AccountFormModule.AccountFormItem item = (AccountFormModule.AccountFormItem) items.get(position);
        AccountFormHolder rowHolder = (AccountFormHolder) holder;
        AccountFormView data = item.data;
        AccountFormData.ServiceAddress address = data.getServiceAddressData();
        rowHolder.accountNumber.setText(data.accountNumber);
        rowHolder.address.setText(address != null ? address.addressLine1 + " " + address.suburb + " " + address.state + " " + address.postcode : "");
        rowHolder.delivery.setText(data.billDeliveryMethod);
        // The listener is set on every bind, so a recycled row reports the item now bound to it,
        // not the one it first showed.
        rowHolder.itemView.setOnClickListener(v -> callback.onItemSelected(data, item.fragmentManager));
    }

    public static final class AccountFormHolder extends BaseViewHolder {
        public final TextView accountNumber;
        public final TextView address;
        public final TextView delivery;

        /**
         * The text views are added in display order: account number, address, delivery method.
         */
        public AccountFormHolder(LinearLayout row) {
            super(row);
            accountNumber = new TextView(row.getContext());
            address = new TextView(row.getContext());
            delivery = new TextView(row.getContext());
            row.addView(accountNumber);
            row.addView(address);
            row.addView(delivery);
        }
    }

    /** The rows' data. */
    public static final class AccountFormModule {

        /**
         * The class only holds the item type and is never instantiated.
         */
        private AccountFormModule() {
        }

        /** One e-bill account and the fragment manager its settings dialog is shown with. */
        public static final class AccountFormItem implements ModuleItem {
            public final AccountFormView data;
            public final FragmentManager fragmentManager;

            public AccountFormItem(AccountFormView data, FragmentManager fragmentManager) {
                this.data = data;
                this.fragmentManager = fragmentManager;
            }
        }
    }
}
