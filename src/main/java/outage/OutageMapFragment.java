package outage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.model.LatLng;
import com.pelnelio.columbia.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.callbacks.BundleCallback;
import app.dialogs.NoConnectionDialogFragment;
import app.map.callback.MapPathListener;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.outage.model.OutageGroup;
import app.outage.model.OutageMapData;
import app.outagedata.OutageSummary;
import formatting.CurrencyFormatter;
import outagedata.OutageDetailModel;
import outagedata.OutageResponse;
import reporting.ReportOutageViewModel;

/**
 * The outage screen (OUTAGE): current and planned outages read from the outage service, shown on
 * the outage map (OutageClusterMapFragment, with its legend sheet) or as a list of areas
 * (OutageListView), with a city or zip search. A tap on outages opens their detail.
 */
public final class OutageMapFragment extends BaseFragment implements MapPathListener {
    /** The outage screen on show, if any. */
    public static OutageMapFragment INSTANCE;
    public static OutageMapFragment instance;
    public static final float DEFAULT_ZOOM = 15f;
    public static final int CITY_FILTER = 1;
    public static final int ZIP_FILTER = 2;
    public static final int MAP_MODE = 1;
    public static final int LIST_MODE = 2;
    /** Every outage last read, current and planned. */
    public static final ArrayList<OutageResponse.OutageEntry> outageList = new ArrayList<>();
    /** The areas (cities or zips) the outage screens were last asked about. */
    public static final ArrayList<Object> outageAreas = new ArrayList<>();

    public ReportOutageViewModel outageViewModel;
    /** What the screen shows besides the markers; outageData is the same object. */
    public final OutageDetailModel detailState = new OutageDetailModel();
    public final OutageDetailModel outageData = detailState;
    public OutageClusterMapFragment mapFragment;
    public OutageListView listFragment;
    /** The tab shown, current or planned outages. */
    public OutageType selectedItem = OutageType.CURRENT;
    /** The outage tapped last. */
    public Object selectedMarker;
    public final ArrayList<OutageResponse.OutageEntry> markers = new ArrayList<>();
    /** MAP_MODE or LIST_MODE. */
    public int mapMode = MAP_MODE;
    /** 2: the search filters the outage areas by city or zip; any other value searches names. */
    public int searchType = 2;
    public Object searchFilterListener;
    public boolean useCityFilter;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /** Arguments that show the back arrow, for the outage screen opened outside the dashboard. */
    public static Bundle createArgs(boolean backArrowEnabled) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_ENABLE_BACK_ARROW", backArrowEnabled);
        return bundle;
    }

    public static Bundle createArguments(boolean backArrowEnabled) {
        return createArgs(backArrowEnabled);
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        boolean backArrow = getArguments() != null && getArguments().getBoolean("IS_ENABLE_BACK_ARROW");
        // The list/map toggle (ViewActionListener 13 switches the mode).
        app.observers2.ToolbarItem modeItem = new app.observers2.ToolbarItem(getString(R.string.scm_icon_bullet_list),
                () -> { new app.ui.clicks.ViewActionListener(this, 13).onClick(getView()); return kotlin.Unit.INSTANCE; },
                1, getString(R.string.view_outage_in_list), getResources().getInteger(R.integer.int_20));
        modeItem.setToggleIcon(getString(R.string.scm_map_type), 1, getString(R.string.view_outage_in_map), getResources().getInteger(R.integer.int_20));
        modeItem.setSelected(mapMode == LIST_MODE);
        return createToolbarConfig(getLabelText(R.string.ML_OUTAGES), java.util.Collections.singletonList(modeItem), !backArrow);
    }

    @Override
    public void initViewModel() {
        outageViewModel = new ViewModelProvider(this).get(ReportOutageViewModel.class);
    }

    @Override
    public void observeViewModel() {
        outageViewModel.outages.observe(this, summary -> {
            hideProgress();
            showOutages(summary);
        });
        outageViewModel.errorData.observe(this, new OutageStateObserver(this, 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.outage_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        INSTANCE = this;
        instance = this;
        Fragment child = getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        listFragment = (OutageListView) getChildFragmentManager().findFragmentByTag("OutageListView");
        mapFragment = (OutageClusterMapFragment) getChildFragmentManager().findFragmentByTag("OutageMapFragment2");
        if (child instanceof OutageClusterMapFragment && listFragment == null) {
            mapFragment = (OutageClusterMapFragment) child;
        } else {
            showMode(listFragment != null && !listFragment.isHidden() ? LIST_MODE : MAP_MODE);
        }
        showProgress();
        outageViewModel.refresh();
        getParentFragmentManager().addOnBackStackChangedListener(toolbarOnReturn);
    }

    /** A detail or report closed over the outage screen gives the bar back to it (title, list/map toggle). */
    private final androidx.fragment.app.FragmentManager.OnBackStackChangedListener toolbarOnReturn = () -> {
        if (isAdded() && getParentFragmentManager().getBackStackEntryCount() == 0) {
            refreshToolbar();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getParentFragmentManager().removeOnBackStackChangedListener(toolbarOnReturn);
        if (INSTANCE == this) {
            INSTANCE = null;
            instance = null;
        }
        viewCache.clear();
    }

    /** Shows the map (MAP_MODE) or the area list (LIST_MODE), creating each on first use. */
    public final void showMode(int mode) {
        mapMode = mode;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mode == LIST_MODE) {
            if (listFragment == null) {
                listFragment = new OutageListView();
                transaction.add(R.id.fragmentContainer, listFragment, "OutageListView");
            } else {
                transaction.show(listFragment);
            }
            if (mapFragment != null) {
                transaction.hide(mapFragment);
            }
            searchFilterListener = listFragment;
        } else {
            if (mapFragment == null) {
                mapFragment = new OutageClusterMapFragment();
                Bundle args = new Bundle();
                args.putSerializable("SELECTED_TAB", selectedItem);
                mapFragment.setArguments(args);
                transaction.add(R.id.fragmentContainer, mapFragment, "OutageMapFragment2");
            } else {
                transaction.show(mapFragment);
            }
            if (listFragment != null) {
                transaction.hide(listFragment);
            }
            searchFilterListener = null;
        }
        transaction.commitNow();
        updateOutageMap(outageData);
        if (listFragment != null) {
            listFragment.refreshList(selectedItem);
        }
    }

    /** Refreshes the toolbar, whose list/map action follows the mode. */
    public final void updateModeButton() {
        refreshToolbar();
    }

    private void showOutages(OutageSummary summary) {
        outageList.clear();
        OutageResponse all = new OutageResponse();
        if (summary != null) {
            all.outages.addAll(summary.currentOutages);
            all.outages.addAll(summary.plannedOutages);
        }
        outageList.addAll(all.outages);
        detailState.outageInfo = all;
        detailState.overview.currentCount = summary != null ? summary.currentCount : 0;
        detailState.overview.plannedCount = summary != null ? summary.plannedCount : 0;
        detailState.mapData = new OutageMapData(summary);
        updateOutageMap(detailState);
        if (listFragment != null) {
            listFragment.refreshList(selectedItem);
        }
    }

    /** Puts the outages of the model on the map once the map screen is up. */
    public final void updateOutageMap(OutageDetailModel model) {
        if (mapFragment == null || model == null || model.mapData == null) {
            return;
        }
        mapFragment.setOutageSummary(model.mapData.summary);
        refreshMarkers(markers);
    }

    /** Redraws the map's markers for the tab shown. */
    public final void refreshMarkers(ArrayList<OutageResponse.OutageEntry> shown) {
        shown.clear();
        OutageSummary summary = detailState.mapData != null ? detailState.mapData.summary : null;
        if (summary != null) {
            shown.addAll(selectedItem == OutageType.PLANNED ? summary.plannedOutages : summary.currentOutages);
        }
        if (mapFragment != null && mapFragment.getView() != null) {
            mapFragment.updateSelectedTab(selectedItem);
        }
    }

    public final void refreshMarker(Object marker) {
        selectedMarker = marker;
        refreshMarkers(markers);
    }

    /** Opens the detail of the outages at the point the model holds. */
    public final void applyDetail(OutageDetailModel state) {
        if (state.response == null || state.response.outages.isEmpty()) {
            return;
        }
        Bundle bundle = OutageDetailFragment.createArguments(state.response.outages);
        BundleCallback callback = getModuleCallback();
        if (callback != null) {
            callback.onResult("OUTAGE_DETAIL", bundle);
        } else {
            CurrencyFormatter.navigate(getActivity(), "OUTAGE_DETAIL", bundle);
        }
    }

    /** The outages whose city (CITY_FILTER) or zip (ZIP_FILTER) starts with the text, by area. */
    public final ArrayList<OutageGroup> filterOutages(String text, int filter) {
        String query = text == null ? "" : text.trim().toLowerCase(Locale.US);
        LinkedHashMap<String, OutageGroup> groups = new LinkedHashMap<>();
        for (OutageResponse.OutageEntry outage : outageList) {
            String area = filter == CITY_FILTER ? outage.address : outage.zip;
            if (area == null || !area.toLowerCase(Locale.US).startsWith(query)) {
                continue;
            }
            OutageGroup group = groups.get(area);
            if (group == null) {
                group = new OutageGroup(area);
                groups.put(area, group);
            }
            group.children.add(outage);
        }
        ArrayList<OutageGroup> result = new ArrayList<>(groups.values());
        if (searchFilterListener instanceof app.outage.interfaces.OutageSearchFilterListener) {
            ((app.outage.interfaces.OutageSearchFilterListener) searchFilterListener).onOutagesFiltered(result);
        }
        return result;
    }

    /** The retry of the alert shown for a timed-out or unreachable request. */
    public final void handleSelection(String url) {
        retryLoad(url);
    }

    public final void retryLoad(String data) {
        showProgress();
        outageViewModel.refresh();
    }

    /** The no-connection dialog, whose retry reloads the outages. */
    public final void runRetry(NoConnectionDialogFragment.RetryListener retryListener) {
        showNoConnectionDialog(retryListener);
    }

    @Override
    public void onPathStart() {
    }

    @Override
    public void onPathEnd() {
    }

    /** Frames the given points on the map. */
    @Override
    public void onPathPoints(ArrayList<LatLng> points) {
        if (mapFragment != null && points != null && !points.isEmpty()) {
            mapFragment.showLatLngs(points);
        }
    }
}
