/*
 * Shows a two-tab page under a toolbar title resolved from a string resource and the translation
 * cache. One tab lists ten placeholder tips; the other shows a goal item plus a goal summary. The
 * chosen tab is kept in selectedTab: selectTab sets it before rebuilding the list, and
 * buildAdapterConfig reads it to decide which renderers the ItemAdapter gets. onViewCreated adds
 * both tabs, attaches EfficiencyTipTabListener, then calls selectTab for the stored tab. Each list
 * change installs a new adapter, and view lookups go through a per-id cache cleared when the view
 * is destroyed.
 */
package app.efficiency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;
import app.energy.EventListeners;
import app.energy.GoalSummary;
import app.energy.TipListeners;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import com.pelnelio.columbia.R;
import resources.ResourceStrings;
import decoration.SpacingItemDecoration;
import energysaving.EfficiencyTip;
import energysaving.GoalData;
import energysaving.StationInfo;
import energysaving.TipTab;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.AppPreferences;
import app.util.StringUtils;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import app.util.Preconditions;

public final class EfficiencyTipsFragment extends BaseFragment {
    public static final int $stable = 0;
    public Map<Integer, View> _$_findViewCache;

    /**
     * Starts at TIPS. As a field it outlives the view, so a recreated view reselects the last
     * chosen tab and shows its list.
     */
    public TipTab selectedTab;

    /**
     * Both listeners are built once, on first use. Tip actions come from a TipListenerFactory
     * bound to this fragment; goal actions come from the shared GoalsFactory, whose listener takes
     * no fragment.
     */
    public final kotlin.Lazy tipListenerLazy;

    public final kotlin.Lazy goalListenerLazy;

    public EfficiencyTipsFragment() {
        super();
        this._$_findViewCache = new LinkedHashMap<>();
        this.selectedTab = TipTab.TIPS;

        final class TipListenerFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                return new EfficiencyTipActionListener(EfficiencyTipsFragment.this);
            }

            TipListenerFactory() {
                super(0);
            }
        }

        this.tipListenerLazy = kotlin.LazyKt.lazy(new TipListenerFactory());
        this.goalListenerLazy = kotlin.LazyKt.lazy(GoalsFactory.INSTANCE);
    }

    /**
     * Wraps each tip in a TipItem.Model and installs a fresh ItemAdapter whose renderers come from
     * buildAdapterConfig, so selectedTab must already name the tab being shown. An empty list
     * leaves the current adapter in place.
     */
    public final void showItems(ArrayList<EfficiencyTip> tips) {
        if (tips.size() > 0) {
            ArrayList<ModuleItem> items = new ArrayList<>();
            Iterator<EfficiencyTip> it = tips.iterator();
            while (it.hasNext()) {
                items.add(new TipListeners.TipItem.Model(it.next()));
            }
            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rcvEfficiencyTips);
            if (recyclerView != null) {
                recyclerView.setAdapter(new ItemAdapter(items, buildAdapterConfig()));
            }
        }
    }

    /**
     * Chooses renderers by the ordinal of selectedTab. Ordinal 0 adds a TipListeners renderer
     * under key 3, and ordinal 1 adds EventListeners under 4 and GoalSummary under 5. Any other
     * ordinal yields an empty builder.
     */
    public final ItemBuilder<List<ModuleItem>> buildAdapterConfig() {
        ItemBuilder itemBuilder = new ItemBuilder<>();
        int ordinal = this.selectedTab.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                itemBuilder.add(4, new EventListeners((EventListeners.GoalClickListener) this.goalListenerLazy.getValue()));
                itemBuilder.add(5, new GoalSummary());
            }
        } else {
            itemBuilder.add(3, new TipListeners((TipListeners.TipClickListener) this.tipListenerLazy.getValue()));
        }
        return itemBuilder;
    }

    /**
     * Starting at i = 1 and stopping once i reaches 11, the loop adds ten EfficiencyTip instances
     * from the no-argument constructor. Unlike the education page, it sets no type on them.
     */
    public final ArrayList<EfficiencyTip> createPlaceholderItems() {
        ArrayList<EfficiencyTip> arrayList = new ArrayList<>();
        int i = 1;
        do {
            arrayList.add(new EfficiencyTip());
            i++;
        } while (i < 11);
        return arrayList;
    }

    @Override
    public ToolbarConfig buildPageState() {
        // The resource text is both the fallback title and the key looked up in
        // LanguageCache.translations.
        String string = ResourceStrings.getString(R.string.ML_SavingTips, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String languageCode = (String) AppPreferences.read("com.pelnelio.scm.language_code", "EN", null, 4);
        LanguageCache languageCache = LanguageCache.INSTANCE;
        // Load the translations synchronously while the cache is still empty.
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            // Blocks on future.get() until the load task on the one-thread executor ends;
            // shutdown() still lets that task run.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                // Failures are only logged. The title falls back to the resource text if the cache
                // holds no match.
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            List languages = (List) result;
        }
        LanguageCache languageCache2 = LanguageCache.INSTANCE;
        String translated = LanguageCache.translations.get(string);
        // A null or empty translation keeps the resource text.
        if (!StringUtils.isNullOrEmpty(translated)) {
            Preconditions.checkNotNull(translated);
            string = translated;
        }
        return createToolbarConfig$default(this, string, null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_efficiency_tips, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views of the destroyed hierarchy are dropped so the next view's lookups search it
        // afresh.
        this._$_findViewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        TabLayout tabLayout = (TabLayout) _$_findCachedViewById(R.id.tlEfficiencyTips);
        if (tabLayout != null) {
            // Each tab carries its TipTab as tag and uses the same title resource as both text and
            // content description. The second argument of addTab selects the tab only when it
            // matches selectedTab.
            TabLayout.Tab tab = ((TabLayout) _$_findCachedViewById(R.id.tlEfficiencyTips)).newTab();
            TipTab tipTab = TipTab.TIPS;
            tab.setText(tipTab.getTitleRes());
            tab.setContentDescription(tipTab.getTitleRes());
            tab.setTag(tipTab);
            tabLayout.addTab(tab, this.selectedTab == tipTab);
        }
        TabLayout tabLayout2 = (TabLayout) _$_findCachedViewById(R.id.tlEfficiencyTips);
        if (tabLayout2 != null) {
            TabLayout.Tab tab2 = ((TabLayout) _$_findCachedViewById(R.id.tlEfficiencyTips)).newTab();
            TipTab tipTab2 = TipTab.GOAL;
            tab2.setText(tipTab2.getTitleRes());
            tab2.setContentDescription(tipTab2.getTitleRes());
            tab2.setTag(tipTab2);
            tabLayout2.addTab(tab2, this.selectedTab == tipTab2);
        }
        TabLayout tabLayout3 = (TabLayout) _$_findCachedViewById(R.id.tlEfficiencyTips);
        if (tabLayout3 != null) {
            StringUtils.configureTabs(tabLayout3);
        }
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rcvEfficiencyTips);
        // Every lookup here is null-checked, so a missing RecyclerView skips these setup steps
        // without failing.
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.rcvEfficiencyTips);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView3 = (RecyclerView) _$_findCachedViewById(R.id.rcvEfficiencyTips);
        if (recyclerView3 != null) {
            ResourceStrings.applyDefaults(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) _$_findCachedViewById(R.id.rcvEfficiencyTips);
        if (recyclerView4 != null) {
            recyclerView4.addItemDecoration(new SpacingItemDecoration((int) androidx.activity.AppHelpers.c(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }
        // The selection listener is attached only after both tabs are added, so the initial
        // selection never reaches the listener. The explicit selectTab call below fills the list
        // for the selected tab instead.
        TabLayout tabLayout4 = (TabLayout) _$_findCachedViewById(R.id.tlEfficiencyTips);
        if (tabLayout4 != null) {
            EfficiencyTipTabListener efficiencyTipTabListener = new EfficiencyTipTabListener(this);
            tabLayout4.addOnTabSelectedListener(efficiencyTipTabListener);
        }
        selectTab(this, this.selectedTab);
    }

    @Override
    public void clearViewCache() {
        this._$_findViewCache.clear();
    }

    @Override
    public void onPageHidden() {
    }

    @Override
    public void onPageReady() {
    }

    /**
     * Returns the cached view for an id, or finds it in getView() and caches it. A missing view or
     * id yields null, and that miss is not stored, so a later call retries.
     */
    public View _$_findCachedViewById(int i) {
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(i)) == null) {
                return null;
            }
            map.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * A stateless singleton factory. Each invoke creates a new GoalActionListener, though
     * goalListenerLazy calls it at most once per fragment.
     */
    public static final class GoalsFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final GoalsFactory INSTANCE = new GoalsFactory();

        public GoalsFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new GoalActionListener();
        }
    }

    /**
     * Stores the tab before building anything, because buildAdapterConfig, reached from both
     * branches, reads selectedTab. Ordinal 0 shows the ten placeholder tips and ordinal 1 builds
     * the goal list. Any other ordinal returns after updating selectedTab, leaving the list as it
     * was.
     */
    public static final void selectTab(EfficiencyTipsFragment fragment, TipTab tipTab) {
        fragment.selectedTab = tipTab;
        int ordinal = tipTab.ordinal();
        if (ordinal == 0) {
            fragment.showItems(fragment.createPlaceholderItems());
        } else {
            if (ordinal != 1) {
                return;
            }
            // The goal list always holds two items: a GoalItem built from a StationInfo, then a
            // GoalSummary item built from a new GoalData.
            ArrayList<ModuleItem> items = new ArrayList<>();
            StationInfo stationInfo = new StationInfo();
            // The goal name follows the same rule as the toolbar title: only a non-empty cached
            // translation replaces the resource text.
            String string = ResourceStrings.getString(R.string.ML_Annual_Goal, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) AppPreferences.read("com.pelnelio.scm.language_code", "EN", null, 4);
            LanguageCache languageCache = LanguageCache.INSTANCE;
            // Load the translations synchronously while the cache is still empty.
            if (LanguageCache.translations.isEmpty()) {
                // Blocks until the load task finishes on its one-thread executor.
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List languages = (List) result;
            }
            LanguageCache languageCache2 = LanguageCache.INSTANCE;
            String translated = LanguageCache.translations.get(string);
            if (!StringUtils.isNullOrEmpty(translated)) {
                Preconditions.checkNotNull(translated);
                string = translated;
            }
            // The StationInfo gets the resolved name plus fixed latitude, longitude and scale
            // values; nothing in this method reads them back.
            stationInfo.name = string;
            stationInfo.latitude = 134.0d;
            stationInfo.longitude = 70.0d;
            stationInfo.scale = 4;
            items.add(new EventListeners.GoalItem.Model(stationInfo));
            items.add(new GoalSummary.Item.Model(new GoalData()));
            // This is null when the fragment has no view. In that case selectedTab is still
            // updated but no adapter is installed.
            RecyclerView recyclerView = (RecyclerView) fragment._$_findCachedViewById(R.id.rcvEfficiencyTips);
            if (recyclerView != null) {
                recyclerView.setAdapter(new ItemAdapter(items, fragment.buildAdapterConfig()));
            }
        }
    }
}
