/*
 * Shows a fixed menu of three service options, start, stop and transfer, in a RecyclerView,
 * labelled from AppConfigKeys. Taps are passed to a ServiceSelectionHandler. The toolbar depends
 * on the ON_DASHBOARD argument that Companion.newInstance writes: the dashboard toolbar when it is
 * true, otherwise a titled toolbar. No view model or observers are used. View lookups are cached
 * in viewCache until the view is destroyed.
 */
package app.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.util.Preconditions;
import models.ServiceOption;
import options.ServiceOptionDelegate;
import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;
import resources.ResourceStrings;
import utils.AppConfigKeys;
import app.util.StringUtils;

public final class ServiceRequestFragment extends BaseFragment {

    public static final Companion Companion = new Companion(null);

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public ServiceRequestFragment() {
    }

    @Override
    public ToolbarConfig createToolbarConfig() {
        Bundle arguments = getArguments();
        ToolbarConfig toolbarConfig;
        // A missing ON_DASHBOARD key reads as false, which selects the titled toolbar.
        if (StringUtils.isTrue(arguments != null ? Boolean.valueOf(arguments.getBoolean("com.pelnelio.scm.ON_DASHBOARD", false)) : null)) {
            toolbarConfig = BaseFragment.dashboardToolbarConfig(this, false, true, 1, null);
        } else {
            toolbarConfig = BaseFragment.titleToolbarConfig(this, getLabel(R.string.ML_Start_Stop_Move), null, null, false, 14, null);
            ToolbarConfig.setElevation(toolbarConfig, 0.0F, 1);
        }
        return toolbarConfig;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_with_rcv, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The first lookup of rcvOptions fills the cache, so the later lookups of the same id are
        // map hits.
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rcvOptions);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }

        RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(R.id.rcvOptions);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        RecyclerView recyclerView3 = (RecyclerView) findCachedViewById(R.id.rcvOptions);
        if (recyclerView3 != null) {
            ResourceStrings.addDivider(recyclerView3);
        }

        ArrayList<ModuleItem> optionList = new ArrayList<>();
        // The key order sets the row order. Each key serves both to look up its label and as the
        // option key that later becomes the navigation target.
        for (String key : kotlin.collections.CollectionsKt.arrayListOf(new String[]{"START_SERVICE", "STOP_SERVICE", "TRANSFER_SERVICE"})) {
            ServiceOption serviceOption = new ServiceOption();
            serviceOption.setLabel(AppConfigKeys.INSTANCE.getValue(key));
            serviceOption.setKey(key);
            optionList.add(new ServiceOptionDelegate.OptionModule.OptionData(serviceOption));
        }

        RecyclerView recyclerView4 = (RecyclerView) findCachedViewById(R.id.rcvOptions);
        if (recyclerView4 != null) {
            ItemBuilder<List<ModuleItem>> itemBuilder = (new ItemBuilder());
            ServiceOptionDelegate.Listener listener = new ServiceSelectionHandler(this);
            itemBuilder.register(1, (new ServiceOptionDelegate(listener)));
            // The delegate is registered under 1, and its listener holds this fragment so clicks
            // can reach its activity.
            recyclerView4.setAdapter(new ItemAdapter(optionList, itemBuilder));
        }
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void clearFindViewByIdCache() {
        viewCache.clear();
    }

    /**
     * Cache hit, or a lookup in the current root; only views that are found are stored, so absent
     * ids are searched for again.
     */
    public View findCachedViewById(int i) {
        Map<Integer, View> map = viewCache;
        View v = map.get(i);
        if (v == null) {
            View view = getView();
            if (view != null) {
                v = view.findViewById(i);
                if (v != null) {
                    map.put(i, v);
                }
            }
        }
        return v;
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * If bit 2 of i is set, onDashboard is forced to false: i=2 always gives false, and i=0
         * uses the argument. The caller's bundle is copied first, so ON_DASHBOARD overrides any
         * value of the same key in it.
         */
        public static final ServiceRequestFragment newInstance(Companion companion, Bundle bundle, boolean onDashboard, int i) {
            if ((i & 2) != 0) {
                onDashboard = false;
            }

            ServiceRequestFragment fragment = new ServiceRequestFragment();
            Bundle arguments = new Bundle();
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            arguments.putBoolean("com.pelnelio.scm.ON_DASHBOARD", onDashboard);
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
