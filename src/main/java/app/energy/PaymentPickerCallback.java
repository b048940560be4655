/*
 * Shows each picked payment item as a one-line row from the platform's simple_list_item_1 layout,
 * over the caller's own list of strings. Each bind attaches a ClickDispatcher given this adapter,
 * the holder and 15, so tap handling gets both the list's adapter and the row. Changes made to the
 * list show only once the adapter is notified.
 */
package app.energy;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.click.ClickDispatcher;

/**
 * A removable list of picked payment items: a tap on a row removes it (ClickDispatcher 15).
 */
public final class PaymentPickerCallback extends RecyclerView.Adapter<PaymentPickerViewHolder> {
    public final List<String> items;

    public PaymentPickerCallback(List<String> items) {
        this.items = items;
    }

    @Override
    public PaymentPickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaymentPickerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(PaymentPickerViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(items.get(position));
        // The holder itself is passed, not the position it was bound at.
        holder.itemView.setOnClickListener(new ClickDispatcher(this, holder, 15));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
