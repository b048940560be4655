/*
 * Shows a goal's progress as one row of a delegate-driven list. isModuleItem claims Item.Model
 * entries, and bindItem fills the saved and remaining views from the wrapped GoalData. The row
 * sets no tap handling.
 */
package app.energy;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.List;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;
import energysaving.GoalData;

/**
 * The summary row under the goal: what is saved so far and what is left to reach the goal.
 */
public final class GoalSummary extends AdapterDelegate {

    @Override
    public boolean isModuleItem(Object items, int position) {
        return ((List<?>) items).get(position) instanceof Item.Model;
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goal_summary_cell, parent, false));
    }

    @Override
    public void bindItem(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        // The cast relies on this delegate being bound only at positions isModuleItem accepted.
        GoalData data = ((Item.Model) ((List<?>) items).get(position)).data;
        ((SCMTextView) holder.itemView.findViewById(R.id.txtGoalSaved)).setText(data.saved);
        ((SCMTextView) holder.itemView.findViewById(R.id.txtGoalRemaining)).setText(String.valueOf(data.remaining()));
    }

    public static final class Item {
        private Item() {
        }

        public static final class Model implements ModuleItem {
            public final GoalData data;

            public Model(GoalData data) {
                this.data = data;
            }
        }
    }
}
