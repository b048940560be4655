/*
 * Shows one energy-saving module per row of a delegate-driven list. isModuleItem claims positions
 * whose element is an EnergyModel, createItemHolder inflates the cell, and bindItem fills the cell
 * from the wrapped EnergyItem and wires the tap. Both isModuleItem and bindItem cast items to a
 * List. Callers must therefore pass a List whose entries at claimed positions are EnergyModel
 * wrappers.
 */
package app.energy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.List;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;
import energysaving.EnergyItem;

/**
 * A row of the efficiency hub: the module's name and subtitle. A tap hands the item to the
 * ItemListener.
 */
public final class EnergyItemBuilder extends AdapterDelegate {
    public final ItemListener listener;

    public EnergyItemBuilder(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isModuleItem(Object items, int position) {
        return ((List<?>) items).get(position) instanceof Models.EnergyModel;
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.efficiency_item_cell, parent, false));
    }

    @Override
    public void bindItem(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        // The cast relies on the list binding this delegate only at positions that isModuleItem
        // accepted.
        EnergyItem item = ((Models.EnergyModel) ((List<?>) items).get(position)).item;
        View view = holder.itemView;
        ((SCMTextView) view.findViewById(R.id.txtItemName)).setText(item.name);
        SCMTextView title = view.findViewById(R.id.txtItemTitle);
        title.setText(item.title);
        // GONE rather than INVISIBLE, so an empty subtitle takes no space. item.title must be
        // non-null, since isEmpty is called on it.
        title.setVisibility(item.title.isEmpty() ? View.GONE : View.VISIBLE);
        // The lambda captures the item bound now and is replaced on every rebind, so a recycled
        // row reports its current module.
        view.setOnClickListener(v -> listener.onItemClick(item));
    }

    public interface ItemListener {
        void onItemClick(EnergyItem energyItem);
    }

    public static final class Models {
        private Models() {
        }

        public static final class EnergyModel implements ModuleItem {
            public final EnergyItem item;

            public EnergyModel(EnergyItem item) {
                this.item = item;
            }
        }
    }
}
