/*
 * Renders a neighbour comparison module as one card whose lines are rebuilt on each bind.
 * isModuleItem claims the positions that hold a NeighbourRankModule.ModuleData, and
 * createItemHolder inflates the cell. bindItem then fills the cell's container with one TextView
 * per SummaryItem.
 */
package norlazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

import java.util.ArrayList;
import java.util.List;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;
import myhome.ReportType;
import summary.SummaryItem;

/**
 * The neighbour comparison card of the home report: one line per comparison (you, efficient
 * neighbours, all neighbours) with its consumption.
 */
public final class NeighbourRankAdapter extends AdapterDelegate {
    public final Context context;

    public NeighbourRankAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean isModuleItem(Object items, int position) {
        // items must be a List and position must lie within it; anything else throws a
        // ClassCastException or an IndexOutOfBoundsException.
        return ((List<?>) items).get(position) instanceof NeighbourRankModule.ModuleData;
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view itself.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.neighbour_rank_cell, parent, false));
    }

    @Override
    public void bindItem(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        NeighbourRankModule.ModuleData data = (NeighbourRankModule.ModuleData) ((List<?>) items).get(position);
        LinearLayout lines = holder.itemView.findViewById(R.id.llNeighbourRank);
        // A recycled holder still has the previous item's lines, so clearing first keeps lines
        // from piling up across binds.
        lines.removeAllViews();
        for (SummaryItem item : data.items) {
            TextView line = new TextView(context);
            // Each line reads 'label: value unit', so label You, value 120 and unit kWh give 'You:
            // 120 kWh'.
            line.setText(item.label + ": " + item.value + " " + item.unit);
            lines.addView(line);
        }
    }

    public static final class NeighbourRankModule {
        private NeighbourRankModule() {
        }

        /**
         * This adapter reads only items; fragmentManager and selectedTab are carried along but not
         * read here.
         */
        public static final class ModuleData implements ModuleItem {
            public final FragmentManager fragmentManager;
            public final ReportType selectedTab;
            public final ArrayList<SummaryItem> items;

            public ModuleData(FragmentManager fragmentManager, ReportType selectedTab, ArrayList<SummaryItem> items) {
                this.fragmentManager = fragmentManager;
                this.selectedTab = selectedTab;
                this.items = items;
            }
        }
    }
}
