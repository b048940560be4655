/*
 * Lists the goal's saving tips in a RecyclerView: each row shows the tip title and a saving line.
 * Row taps and delete-icon taps both go to one OnItemActionListener. The adapter keeps the
 * caller's list itself, so the caller must change that list and then notify the adapter before
 * rows change. A delete tap only reports the tip; nothing is removed here.
 */
package app.energy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.List;

import energysaving.EfficiencyItem;

/**
 * The saving tips added to the goal. A tap on a row opens the tip; its delete icon asks to take
 * the tip off the goal.
 */
public final class EnlistAdapter extends RecyclerView.Adapter<EnlistAdapter.EnlistViewHolder> {
    public final List<EfficiencyItem> items;
    public final OnItemActionListener listener;
    public final String savingLabel;

    public EnlistAdapter(List<EfficiencyItem> items, OnItemActionListener listener, String savingLabel) {
        this.items = items;
        this.listener = listener;
        this.savingLabel = savingLabel;
    }

    @Override
    public EnlistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.enlist_item_cell, parent, false);
        return new EnlistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EnlistViewHolder holder, int position) {
        EfficiencyItem item = items.get(position);
        holder.title.setText(item.title);
        // The label is joined to the count with no separator, so a label "Saves " and a count of
        // 12 show "Saves 12"; any spacing must be in the label.
        holder.saving.setText(savingLabel + item.savingCount);
        // Both listeners capture the item bound now and are replaced on each rebind, so a recycled
        // row never reports the tip it showed before.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
        holder.delete.setOnClickListener(v -> listener.onDeleteClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemActionListener {
        void onDeleteClick(EfficiencyItem efficiencyItem);

        void onItemClick(EfficiencyItem efficiencyItem);
    }

    /**
     * Looks up the three views once per holder, so binding does no findViewById calls.
     */
    public static final class EnlistViewHolder extends RecyclerView.ViewHolder {
        public final SCMTextView title;
        public final SCMTextView saving;
        public final IconTextView delete;

        public EnlistViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txtEnlistTitle);
            saving = view.findViewById(R.id.txtEnlistSaving);
            delete = view.findViewById(R.id.btnEnlistDelete);
        }
    }
}
