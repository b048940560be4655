/*
 * Shows a list of addresses, one check box per row. Each box writes its state straight into its
 * AddressItem's isSelected.
 */
package guestuser;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseViewHolder;
import address.AddressItem;

/** The addresses a guest user may be given, one check box each; a tap chooses or drops one. */
public class ChooseAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds its own list, so adding to or removing from the caller's list later does not change
     * the rows. The AddressItem objects are the same ones, so selections are visible to the
     * caller.
     */
    public final ArrayList<AddressItem> items = new ArrayList<>();

    public ChooseAccountAdapter(List<AddressItem> items) {
        // A null list gives an adapter with no rows.
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(new CheckBox(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressItem item = items.get(position);
        CheckBox box = (CheckBox) holder.itemView;
        // A recycled box still holds the listener for its previous item, so it is removed before
        // setChecked. Otherwise setting the new state would write it into that earlier item.
        box.setOnCheckedChangeListener(null);
        box.setText(item.title);
        box.setChecked(item.isSelected);
        box.setOnCheckedChangeListener((button, checked) -> item.isSelected = checked);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
