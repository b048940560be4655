/*
 * Acts as the adapter delegate for the read-more card: isModuleItem claims list positions that
 * hold a ReadMoreModule.ModuleData, createItemHolder inflates read_more_cell, and bindItem fills
 * the card from that data. Item rows pass their clicks to readMoreCallback through a ClickRouter,
 * and the card's button goes to tabCallback. Both callbacks are fixed at construction and shared
 * by every card this delegate binds.
 */
package app.norlazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;
import app.click.ClickRouter;
import energysaving.Efficiency;
import myhome.ReportType;

/**
 * The "ways to save" card of the home report: the tips and programmes that fit the home, each
 * opening its detail, and a button to all the ways to save.
 */
public final class EfficiencyView extends AdapterDelegate {
    public final Context context;
    public final WaysToSaveTabCallback tabCallback;
    public final ReadMoreCallback readMoreCallback;

    public EfficiencyView(Context context, WaysToSaveTabCallback tabCallback, ReadMoreCallback readMoreCallback) {
        this.context = context;
        this.tabCallback = tabCallback;
        this.readMoreCallback = readMoreCallback;
    }

    @Override
    public boolean isModuleItem(Object items, int position) {
        // The items argument must be a List; the check looks only at the element's type, so it
        // answers false for any other element.
        return ((List<?>) items).get(position) instanceof ReadMoreModule.ModuleData;
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.read_more_cell, parent, false));
    }

    @Override
    public void bindItem(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        ReadMoreModule.ModuleData data = (ReadMoreModule.ModuleData) ((List<?>) items).get(position);
        LinearLayout list = holder.itemView.findViewById(R.id.llReadMoreItems);
        // Holders are reused, so rows from an earlier bind are cleared first; otherwise a rebound
        // card would keep its old rows under the new ones.
        list.removeAllViews();
        // An empty items list leaves the card with no rows, but the button below is still wired.
        for (Efficiency efficiency : data.items) {
            TextView row = new TextView(context);
            row.setText(efficiency.getTitle());
            // A fresh one-element list per row ties each router to that row's efficiency alone.
            row.setOnClickListener(new ClickRouter(readMoreCallback, new ArrayList<>(Collections.singletonList(efficiency)), 17));
            list.addView(row);
        }
        View more = holder.itemView.findViewById(R.id.btnWaysToSave);
        more.setOnClickListener(v -> tabCallback.onWaysToSaveClick());
    }

    public interface WaysToSaveTabCallback {
        void onWaysToSaveClick();
    }

    public interface ReadMoreCallback {
        void onItemClick(Efficiency efficiency);

        /**
         * Defaults to the item click, so an implementer only has to provide onItemClick.
         */
        default void onReadMore(Efficiency efficiency) {
            onItemClick(efficiency);
        }
    }

    public static final class ReadMoreModule {
        private ReadMoreModule() {
        }

        public static final class ModuleData implements ModuleItem {
            public final FragmentManager fragmentManager;
            public final ReportType selectedTab;
            public final ArrayList<Efficiency> items;

            public ModuleData(FragmentManager fragmentManager, ReportType selectedTab, ArrayList<Efficiency> items) {
                this.fragmentManager = fragmentManager;
                this.selectedTab = selectedTab;
                this.items = items;
            }
        }
    }
}
