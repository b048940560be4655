/*
 * Builds an outage list with one row per group, and a tapped row opens the detail view of the
 * parent map screen. refreshList takes either the OutageGroup list that a search delivers through
 * onOutagesFiltered, or it groups OutageMapFragment.outageList by address for the chosen
 * OutageType. addGroup turns each group into a row. shownGroups maps each row item to its outages,
 * so onItemClick can hand exactly those outages to the parent. A refresh made before the view
 * exists only records the selection and the groups, and onViewCreated draws them later.
 */
package outage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import adapter.ModuleItem;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.outage.interfaces.OutageSearchFilterListener;
import app.outage.model.OutageGroup;
import app.ui.outage.GroupListAdapter;
import hh.OutageData;
import outagedata.OutageResponse;
import recycler.ItemAdapter;
import recycler.ItemBuilder;

/**
 * The outage screen's list: customers out per city for the tab shown (or for the areas a search
 * found). The eye of a row opens the detail of that city's outages.
 */
public final class OutageListView extends BaseFragment implements OutageSearchFilterListener, GroupListAdapter.GroupListener {
    public static final int INDEX_UNSET = 0;

    /** What the list shows: an OutageType tab, or the groups a search found. */
    public Object pendingOutages = OutageType.CURRENT;
    private RecyclerView recyclerView;
    /**
     * The map's insertion order is the row order. Its keys are the same GroupItem objects given to
     * the adapter, so a clicked item finds its own outages.
     */
    private final LinkedHashMap<OutageData.GroupItem, ArrayList<OutageResponse.OutageEntry>> shownGroups = new LinkedHashMap<>();

    @Override
    public ToolbarConfig getToolbarConfig() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshList(pendingOutages);
    }

    @Override
    public void onOutagesFiltered(ArrayList<OutageGroup> groups) {
        refreshList(groups);
    }

    /** Shows the outages of a tab (an OutageType) or the groups of a search (a list of OutageGroup). */
    @SuppressWarnings("unchecked")
    public final void refreshList(Object selection) {
        // A null selection redraws what was shown last, so onViewCreated can replay a selection
        // made before the view existed.
        if (selection != null) {
            pendingOutages = selection;
        }
        shownGroups.clear();
        // Any ArrayList is treated as search results. Elements that are not OutageGroup are
        // skipped, and each group's children become one row.
        if (pendingOutages instanceof ArrayList) {
            for (Object group : (ArrayList<Object>) pendingOutages) {
                if (group instanceof OutageGroup) {
                    addGroup(((OutageGroup) group).children);
                }
            }
        } else {
            LinkedHashMap<String, ArrayList<OutageResponse.OutageEntry>> byCity = new LinkedHashMap<>();
            // A selection that is neither a list nor an OutageType falls back to the CURRENT tab.
            // Case is ignored when matching, so CURRENT matches an outage typed "current".
            String type = pendingOutages instanceof OutageType ? ((OutageType) pendingOutages).name() : OutageType.CURRENT.name();
            for (OutageResponse.OutageEntry outage : OutageMapFragment.outageList) {
                if (!type.equalsIgnoreCase(outage.type)) {
                    continue;
                }
                // Outages without an address share the empty-string key, so they all go into a
                // single row.
                String city = outage.address != null ? outage.address : "";
                ArrayList<OutageResponse.OutageEntry> outages = byCity.get(city);
                if (outages == null) {
                    outages = new ArrayList<>();
                    byCity.put(city, outages);
                }
                outages.add(outage);
            }
            for (ArrayList<OutageResponse.OutageEntry> outages : byCity.values()) {
                addGroup(outages);
            }
        }
        // The groups are rebuilt even when there is no view, so shownGroups stays current for
        // clicks. Only the adapter step needs the view.
        if (recyclerView == null) {
            return;
        }
        ArrayList<ModuleItem> rows = new ArrayList<>();
        for (OutageData.GroupItem item : shownGroups.keySet()) {
            rows.add(new GroupListAdapter.GroupModule.GroupItemData(item));
        }
        // A new adapter is set on every refresh. View type 1 matches the type that addGroup gives
        // every item.
        ItemBuilder itemBuilder = new ItemBuilder<>();
        itemBuilder.register(1, new GroupListAdapter(this));
        recyclerView.setAdapter(new ItemAdapter(rows, itemBuilder));
    }

    /** One row: the city of the outages, their zip, and the customers out in all of them. */
    private void addGroup(ArrayList<OutageResponse.OutageEntry> outages) {
        // Empty groups are skipped because the row's city and zip are read from the first outage.
        if (outages.isEmpty()) {
            return;
        }
        OutageData.GroupItem item = new OutageData.GroupItem();
        item.type = 1;
        OutageData.Region region = new OutageData.Region();
        region.primaryName = outages.get(0).address;
        region.secondaryName = outages.get(0).zip;
        item.regions.add(region);
        for (OutageResponse.OutageEntry outage : outages) {
            // For example, outages with 12 and 30 customers out give the row a count of 42.
            item.count += outage.customersOut;
        }
        shownGroups.put(item, outages);
    }

    @Override
    public void onItemClick(OutageData.GroupItem groupItem) {
        ArrayList<OutageResponse.OutageEntry> outages = shownGroups.get(groupItem);
        // Nothing happens unless the row is still in shownGroups and this list sits inside an
        // OutageMapFragment.
        if (outages == null || !(getParentFragment() instanceof OutageMapFragment)) {
            return;
        }
        OutageMapFragment parent = (OutageMapFragment) getParentFragment();
        OutageResponse response = new OutageResponse();
        response.outages.addAll(outages);
        // The detail state gets a new response holding only this row's outages, and then the
        // parent applies it.
        parent.detailState.response = response;
        parent.applyDetail(parent.detailState);
    }
}
