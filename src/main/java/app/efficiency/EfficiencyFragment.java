/*
 * Shows the efficiency screen: a translated toolbar title and a vertical RecyclerView of module
 * rows. buildToolbar and getStringTranslation both run a translation load on a worker thread and
 * wait for it when the shared LanguageCache has no translations yet. They then swap a resource
 * string for its translation when one exists. onViewCreated configures the list, builds module
 * keys from fixed entries plus feature-flag and account checks, turns them into EnergyItem models
 * and attaches an adapter whose row listener is an EfficiencyItemListener. Views are fetched
 * through viewCache, which onDestroyView empties so lookups after the view is recreated reach the
 * new hierarchy.
 */
package app.efficiency;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.AccountManager;
import utils.AppConfigKeys;
import app.util.SessionManager;
import app.util.StringUtils;
import decoration.MenuItemDecoration;
import app.energy.EnergyItemBuilder;
import messages.MessageFormatter;
import language.LanguageCache;
import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;
import logging.ErrorLogger;
import modules.ModuleTab;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import prefs.AppPreferences;
import resources.ResourceStrings;
import tasks.LanguageLoadTask;
import app.util.Preconditions;
import energysaving.EnergyItem;

import com.pelnelio.columbia.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class EfficiencyFragment extends BaseFragment {
    /**
     * Maps a view id to the view found under the fragment's root; filled lazily by findViewCached
     * and emptied by clearViews.
     */
    public Map<Integer, View> viewCache;

    public EfficiencyFragment() {
        viewCache = new LinkedHashMap<>();
    }

    @Override
    public ToolbarConfig buildToolbar() {
        // The resource text is both the fallback title and the key looked up in the translation
        // map below.
        String translation = ResourceStrings.getString(R.string.ML_DASHBOARD_Anchor_Efficiency, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String code = (String) AppPreferences.getValue("com.pelnelio.scm.language_code", "EN", null, 4);

        LanguageCache cache = LanguageCache.INSTANCE;
        // With no translations cached, the load task runs on a single-thread executor and
        // future.get() blocks the calling thread until it finishes. Interruption or a task failure
        // is only logged, and the lookup below then reads whatever the cache holds.
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(code, 3);

            Object result = new ArrayList<>(1);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(task);

            // shutdown() lets the already submitted task finish and lets the worker thread end
            // afterwards instead of keeping the executor alive.
            executor.shutdown();

            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }

            List list = (List) result;
        }


        String translated = LanguageCache.translations.get(translation);

        // A missing or empty translation keeps the resource text; for example, if the map has no
        // entry for that text, the title stays exactly the resource string.
        if (!StringUtils.isNullOrEmpty(translated)) {
            Preconditions.checkNotNull(translated);
            translation = translated;
        }


        return createToolbarConfig(this, translation,null, null, false, 14, null);
    }

    @Override
    public void setupObservers() {
    }


    public static final int TYPE_DEFAULT = 0;

    @Override
    public void initViewModel() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.efficiency_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared once the view is gone so findViewCached cannot hand out views from
        // the old hierarchy after the view is created again.
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // After the first lookup, rcvEfficiency is served from viewCache; each setup step is
        // skipped if the list is absent from the layout.
        final RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvEfficiency);


        if (recyclerView != null) {
            // setHasFixedSize(true) tells RecyclerView that item changes do not alter its own
            // size, so it can skip a full relayout on them.
            recyclerView.setHasFixedSize(true);
        }
        final RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.rcvEfficiency);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        final RecyclerView recyclerView3 = (RecyclerView) findViewCached(R.id.rcvEfficiency);
        if (recyclerView3 != null) {
            ResourceStrings.disableItemAnimations(recyclerView3);
        }
        final RecyclerView recyclerView4 = (RecyclerView) findViewCached(R.id.rcvEfficiency);
        if (recyclerView4 != null) {
            Context context = ((RecyclerView) findViewCached(R.id.rcvEfficiency)).getContext();
            Preconditions.checkNotNullExpressionValue(context, "rcvEfficiency.context");
            // The decoration is built with the RecyclerView's own context, which is checked to be
            // non-null first.
            recyclerView4.addItemDecoration(new MenuItemDecoration(context, 0, 0, true, false, 0.0f, 0.0f, 118));
        }


        AppConfigKeys appConfigKeys = AppConfigKeys.INSTANCE;
        // The two fixed modules are listed before the optional keys, which are passed to the
        // helper in this order, each only when its checks pass.
        ArrayList<ModuleTab> modulesList = new ArrayList<ModuleTab>();
        modulesList.add(new ModuleTab("WAYS_TO_SAVE"));
        modulesList.add(new ModuleTab("ENERGY_ASSISTANCE"));

        if (MessageFormatter.isEnabled("Efficiency.Goal")) {
            androidx.activity.KotlinHelpers.y("ANNUAL_GOAL", modulesList);
        }

        // When a user is logged in, demand response also needs the per-account view feature; a
        // logged-out session needs only the DemandResponse flag.
        if (SessionManager.INSTANCE.isLoggedIn()) {
            if (MessageFormatter.isEnabled("DemandResponse") && AccountManager.INSTANCE.isFeatureEnabled("Efficiency.DemandResponse.View")) {
                androidx.activity.KotlinHelpers.y("DEMAND_RESPONSE", modulesList);
            }
        } else {
            if (MessageFormatter.isEnabled("DemandResponse")) {
                androidx.activity.KotlinHelpers.y("DEMAND_RESPONSE", modulesList);
            }
        }

        if (MessageFormatter.isEnabled("Efficiency.MyApplications")) {
            androidx.activity.KotlinHelpers.y("EFFICIENCY_MY_APPLICATION", modulesList);
        }
        if (MessageFormatter.isEnabled("Efficiency.HomeReport")) {
            androidx.activity.KotlinHelpers.y("MY_HOME_REPORT", modulesList);
        }
        if (MessageFormatter.isEnabled("Efficiency.Rank")) {
            androidx.activity.KotlinHelpers.y("EFFICIENCY_RANK", modulesList);
        }
        if (MessageFormatter.isEnabled("Efficiency.AboutHome")) {
            androidx.activity.KotlinHelpers.y("ABOUT_MY_HOME", modulesList);
        }
        // Footprint needs both the FootPrint flag and the FootPrint.Access account feature.
        if (MessageFormatter.isEnabled("FootPrint") && AccountManager.INSTANCE.isFeatureEnabled("FootPrint.Access")) {
            androidx.activity.KotlinHelpers.y("FOOTPRINT", modulesList);
        }

        ArrayList<EnergyItem> energyItemList = new ArrayList<>();
        for (ModuleTab accountModuleTab : modulesList) {
            String name = accountModuleTab.description;

            String key = accountModuleTab.key;
            String title = "";
            // A String switch throws NullPointerException on a null key. Keys with no case, such
            // as WAYS_TO_SAVE or ANNUAL_GOAL, keep an empty title, while DEMAND_RESPONSE gets the
            // translated not-enrolled text.
            switch (key) {
                case "EDUCATION_TIPS":
                    title = getStringTranslation(R.string.ML_GENERAL_TIPS_EFFICIENCY_FRAGMENT);
                    break;
                case "SAVING_TIPS":
                    title = getStringTranslation(R.string.ML_EFFICIENCY_FRAGMENT_NOT_ENROLLED);
                    break;
                case "DEMAND_RESPONSE":
                    title = getStringTranslation(R.string.ML_EFFICIENCY_FRAGMENT_NOT_ENROLLED);
                    break;
                case "BILLING_PAPERLESS":
                    title = getStringTranslation(R.string.ML_EFFICIENCY_FRAGMENT_NOT_ENROLLED);
                    break;
                case "BILLING_AUTO_PAY":
                    title = getStringTranslation(R.string.ML_EFFICIENCY_FRAGMENT_ENROLLED);
                    break;
                case "REBATE_PROGRAMS":
                    title = getStringTranslation(R.string.ML_EFFICIENCY_FRAGMENT_NOT_ENROLLED);
                    break;
                default:
                    break;
            }
            energyItemList.add(new EnergyItem(key, name, title));
        }

        if (energyItemList.size() > 0) {
            ArrayList<ModuleItem> modelList = new ArrayList<ModuleItem>();
            for (EnergyItem energyItem : energyItemList) {
                // Each item is wrapped as an EnergyModel, the ModuleItem form that ItemAdapter
                // takes.
                modelList.add(new EnergyItemBuilder.Models.EnergyModel(energyItem));
            }

            RecyclerView recyclerView5 = (RecyclerView) findViewCached(R.id.rcvEfficiency);
            if (recyclerView5 != null) {
                ItemBuilder itemBuilder = new ItemBuilder();
                EnergyItemBuilder.ItemListener itemListener = new EfficiencyItemListener(this);
                // EnergyItemBuilder is registered under type 1 with the listener that forwards row
                // clicks to this fragment's bundle callback.
                itemBuilder.register(1, new EnergyItemBuilder(itemListener));
                ItemAdapter adapter = new ItemAdapter(modelList, itemBuilder);
                recyclerView5.setAdapter(adapter);
            }
        }

    }

    // Resolves the string resource and replaces it with its cached translation, loading the translations first when none are cached.
    private String getStringTranslation(final int resId) {
        String title = ResourceStrings.getString(resId, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String code = (String) AppPreferences.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        LanguageCache cache = LanguageCache.INSTANCE;
        // Same blocking load as in buildToolbar: the calling thread waits on future.get(), and
        // load failures are only logged.
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(code, 3);
            Object result = new ArrayList<>(1);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(task);
            executor.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            List list = (List) result;
        }
        String translated = LanguageCache.translations.get(title);
        // A null or empty translation falls back to the untranslated resource text.
        if (StringUtils.isNullOrEmpty(translated)) {
            return title;
        }
        Preconditions.checkNotNull(translated);
        title = translated;
        return title;
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    /**
     * Returns the cached view for an id, or else looks it up under getView() and caches it if
     * found. Nothing is cached when the fragment has no view or the id is not found, so null comes
     * back and the next call searches again. For example, a call made before onCreateView returns
     * gives null and leaves the cache empty.
     */
    public View findViewCached(final int i) {
        final Map<Integer, View> viewCache = this.viewCache;
        View view2;
        View view = viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(i);
                if (view != null) {
                    viewCache.put(Integer.valueOf(i), view);
                } else {
                    view = null;
                }
            }
        }
        return view;
    }

}
