/*
 * Holds the adapter for the profile's service-account rows and the listener that hears their
 * actions; the outer class itself is never instantiated. Each row is a vertical LinearLayout with
 * a text block and four buttons. The adapter rebuilds a row's children on every bind. "View Plans"
 * reports "viewPlan_click" directly. The other buttons go through click-listener classes that get
 * the adapter, item and position.
 */
package app.accountinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import accountmodel.AppConfig;

/** The service accounts of the profile screen (ServiceAccountFragment), one row each. */
public final class ProfileList {
    private ProfileList() {
    }

    /** Hears a row action: "view_ebilling", "account_Switch", "account_delete" or "viewPlan_click". */
    public interface ProfileListListener {
        void onProfileAction(AppConfig profileListItem, String action, int position);
    }

    /** Rows of address, account number and bill delivery, with their actions. */
    public static final class ProfileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<AppConfig> items = new ArrayList<>();
        public ProfileListListener listener;

        public ProfileListAdapter(List<AppConfig> items, ProfileListListener listener) {
            // A null list leaves the adapter empty. Otherwise the items are copied, so the
            // caller's later changes are not seen.
            if (items != null) {
                this.items.addAll(items);
            }
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LinearLayout row = (LinearLayout) holder.itemView;
            // Rows are recycled, so old children are removed first; otherwise each rebind would
            // add another set of buttons.
            row.removeAllViews();
            AppConfig item = items.get(position);
            TextView text = new TextView(row.getContext());
            // Three lines per row. By string concatenation, a null field shows as "null".
            text.setText(item.address + "\n" + item.serviceAccountNumber + "\n" + item.deliveryType);
            row.addView(text);
            row.addView(action(row, "Bill Delivery", new ProfileItemClickListener(this, item, position, 0)));
            row.addView(action(row, "View Plans", v -> {
                // The listener is read when the button is tapped, so replacing adapter.listener
                // affects rows already bound; a null listener ignores the tap.
                if (listener != null) {
                    listener.onProfileAction(item, "viewPlan_click", position);
                }
            }));
            row.addView(action(row, "Switch", new ProfileSwitchClickListener(this, item, position, 0)));
            row.addView(action(row, "Delete", new ProfileDeleteClickListener(this, item, position, 0)));
        }

        private static Button action(LinearLayout row, String label, View.OnClickListener onClick) {
            Button button = new Button(row.getContext());
            button.setText(label);
            button.setOnClickListener(onClick);
            return button;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
