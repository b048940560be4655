/*
 * Shows the energy-saving menu entries as plain one-line rows using the platform's
 * simple_list_item_1 layout. The adapter keeps the caller's list, so changes to it show only after
 * the adapter is notified. Each bind attaches a new ClickDispatcher built from the listener, the
 * entry and 14.
 */
package app.energy;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.click.ClickDispatcher;
import energysaving.EnergySavingMenuItem;

/**
 * The energy-saving menu: one row per entry, showing its title; a tap hands the entry to the
 * MenuItemClickListener.
 */
public final class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<EnergySavingMenuItem> items;
    public final MenuItemClickListener listener;

    public MenuAdapter(List<EnergySavingMenuItem> items, MenuItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // view.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EnergySavingMenuItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.title);
        holder.itemView.setOnClickListener(new ClickDispatcher(listener, item, 14));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface MenuItemClickListener {
        void onMenuItemClick(EnergySavingMenuItem menuItem);
    }
}
