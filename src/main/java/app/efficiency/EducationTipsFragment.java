/*
 * Shows a list of ten efficiency tips on a page whose tab bar is hidden, under a toolbar title
 * resolved from a string resource and the translation cache. The tips are wrapped as list items
 * and rendered through an ItemAdapter. Its ItemBuilder registers a TipListeners renderer tied to a
 * lazily created TipActionListener, which reaches back into this fragment's cached views. View
 * lookups go through a per-id cache that onDestroyView and clearViewCache empty.
 */
package app.efficiency;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;
import app.energy.TipListeners;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import com.pelnelio.columbia.R;
import resources.ResourceStrings;
import decoration.SpacingItemDecoration;
import energysaving.EfficiencyTip;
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

public final class EducationTipsFragment extends BaseFragment {
    public static final int $stable = 0;
    public Map<Integer, View> _$_findViewCache;

    /**
     * Created through TipListenerFactory on the first getValue() and reused after that, so every
     * adapter built by this fragment instance shares one TipActionListener bound to it.
     */
    public final kotlin.Lazy tipActionListenerLazy;

    public EducationTipsFragment() {
        super();
        this._$_findViewCache = new LinkedHashMap<>();

        final class TipListenerFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                // Binding the listener to this fragment lets its actions find views, such as the
                // container, through _$_findCachedViewById.
                return new TipActionListener(EducationTipsFragment.this);
            }

            TipListenerFactory() {
                super(0);
            }
        }

        this.tipActionListenerLazy = kotlin.LazyKt.lazy(new TipListenerFactory());
    }

    @Override
    public ToolbarConfig buildPageState() {
        // The resource text doubles as the translations key. It is kept when no non-empty
        // translation exists.
        String string = ResourceStrings.getString(R.string.ML_EducationTips, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String languageCode = (String) AppPreferences.read("com.pelnelio.scm.language_code", "EN", null, 4);
        LanguageCache languageCache = LanguageCache.INSTANCE;
        // Load the translations synchronously while the cache is still empty.
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            // Loads into the cache on a one-thread executor and blocks on future.get() until the
            // task ends. shutdown() still lets the submitted task finish.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                // Failures are only logged; the lookup continues against the possibly empty cache.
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
        // Cached views belong to the destroyed hierarchy, so they are dropped. The next view's
        // lookups refill the map.
        this._$_findViewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Each lookup in this method is null-checked, so a layout lacking one of these ids just
        // skips that setup step instead of failing.
        View tabLayout = (TabLayout) _$_findCachedViewById(R.id.tlEfficiencyTips);
        if (tabLayout != null) {
            // The unused tab bar also takes no layout space.
            tabLayout.setVisibility(View.GONE);
        }
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rcvEfficiencyTips);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.rcvEfficiencyTips);
        if (recyclerView2 != null) {
            Context context = getContext();
            recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        }
        RecyclerView recyclerView3 = (RecyclerView) _$_findCachedViewById(R.id.rcvEfficiencyTips);
        if (recyclerView3 != null) {
            ResourceStrings.applyDefaults(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) _$_findCachedViewById(R.id.rcvEfficiencyTips);
        if (recyclerView4 != null) {
            // A recreated view brings a new RecyclerView, so this decoration is added once per
            // view creation rather than stacking.
            recyclerView4.addItemDecoration(new SpacingItemDecoration((int) androidx.activity.AppHelpers.c(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }
        ArrayList<EfficiencyTip> tips = new ArrayList<>();
        // The do-while starts with i at 1 and stops once i reaches 11, so exactly ten tips are
        // added. Each has type 2, and every other field is left as EfficiencyTip's constructor
        // sets it.
        int i = 1;
        do {
            EfficiencyTip efficiencyTip = new EfficiencyTip();
            efficiencyTip.type = 2;
            tips.add(efficiencyTip);
            i++;
        } while (i < 11);
        // With no tips, the list is left without an adapter.
        if (tips.size() > 0) {
            ArrayList<ModuleItem> items = new ArrayList<>();
            Iterator<EfficiencyTip> it = tips.iterator();
            while (it.hasNext()) {
                items.add(new TipListeners.TipItem.Model(it.next()));
            }
            RecyclerView recyclerView5 = (RecyclerView) _$_findCachedViewById(R.id.rcvEfficiencyTips);
            if (recyclerView5 != null) {
                // Registers a TipListeners renderer under key 3 with the shared lazy listener, so
                // tip actions reach TipActionListener.
                ItemBuilder itemBuilder = new ItemBuilder<>();
                TipListeners.TipClickListener tipClickListener = (TipListeners.TipClickListener) this.tipActionListenerLazy.getValue();
                itemBuilder.add(3, new TipListeners(tipClickListener));
                recyclerView5.setAdapter(new ItemAdapter(items, itemBuilder));
            }
        }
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
     * Serves ids from the cache or from getView().findViewById, caching only hits. It returns null
     * before the view exists or for an absent id, and a later call retries.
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
}
