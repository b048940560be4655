package app.energy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import energysaving.OptionDetail;

/**
 * A tap on a survey answer row (kind 0): the answer is selected or unselected, the row redrawn
 * and the adapter's OptionClickCallback told.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final OptionMessageAdapter adapter;
    public final OptionDetail option;
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public OptionClickListener(OptionMessageAdapter adapter, OptionDetail option, RecyclerView.ViewHolder holder, int kind) {
        this.adapter = adapter;
        this.option = option;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        option.selected = !option.selected;
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(position);
        }
        if (adapter.callback instanceof OptionClickCallback) {
            ((OptionClickCallback) adapter.callback).onOptionClick(option);
        }
    }
}
