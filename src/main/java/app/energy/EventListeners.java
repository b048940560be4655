/*
 * Turns the goal of the saving-tips screen into a row of a delegate-driven list. isModuleItem
 * claims GoalItem.Model entries, createItemHolder inflates goal_item_cell, and bindItem writes the
 * StationInfo's name and scale. bindItem also attaches a ClickRouter built from the listener, the
 * goal and 14. GoalClickListener's default onGoalClick forwards to onSelectionChanged, so an
 * implementer need supply only onSelectionChanged.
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
import app.click.ClickRouter;
import energysaving.StationInfo;

/**
 * The goal row of the saving-tips screen: the goal's name, its target and its scale. A tap goes to
 * the row's GoalClickListener.
 */
public final class EventListeners extends AdapterDelegate {
    public final GoalClickListener listener;

    public EventListeners(GoalClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isModuleItem(Object items, int position) {
        return ((List<?>) items).get(position) instanceof GoalItem.Model;
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goal_item_cell, parent, false));
    }

    @Override
    public void bindItem(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        // Relies on this delegate being bound only at positions that isModuleItem accepted.
        StationInfo goal = ((GoalItem.Model) ((List<?>) items).get(position)).goal;
        View view = holder.itemView;
        ((SCMTextView) view.findViewById(R.id.txtGoalName)).setText(goal.name);
        ((SCMTextView) view.findViewById(R.id.txtGoalTarget)).setText(String.valueOf(goal.scale));
        // The target view is filled from goal.scale, made a string by String.valueOf. This keeps
        // setText off the int overload, which reads its argument as a resource id.
        view.setOnClickListener(new ClickRouter(listener, goal, 14));
    }

    public interface GoalClickListener {
        /** The goal row was tapped. */
        default void onGoalClick(StationInfo goal) {
            onSelectionChanged(goal);
        }

        void onSelectionChanged(StationInfo goal);
    }

    public static final class GoalItem {
        private GoalItem() {
        }

        public static final class Model implements ModuleItem {
            public final StationInfo goal;

            public Model(StationInfo goal) {
                this.goal = goal;
            }
        }
    }
}
