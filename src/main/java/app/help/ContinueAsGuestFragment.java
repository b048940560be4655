/*
 * Shows the guest menu as one list of fixed rows, and sends each tap to GuestMenuHandler by row
 * id. onCreateView inflates the layout, and onViewCreated sets up the RecyclerView and builds the
 * rows in display order. findCachedView stores view lookups in viewCache, which onDestroyView and
 * onClearCache empty so views from a destroyed hierarchy are not reused. Inside the flavor check,
 * the Outages row (id 2) is added only when the shared LanguageCache.enabledModules holds that
 * name. That collection is filled from LocationLoader records whenever it is found empty.
 */
package app.help;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import language.LanguageCache;
import decoration.MenuItemDecoration;
import logging.ErrorLogger;
import app.model.SimpleListItem;
import records.LocationRecord;
import app.review.SimpleListAdapter;
import loaders.LocationLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ContinueAsGuestFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Maps view ids to views found in the current hierarchy; it is emptied on onDestroyView and
     * onClearCache, so entries from a destroyed view are dropped.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    @Override
    public ToolbarConfig toolbarConfig() {
        // The title is the fixed text "Continue As Guest", not a label looked up from resources.
        return BaseFragment.createToolbarConfig(this, "Continue As Guest", null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_continue_as_guest, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the hierarchy being torn down, so they must not survive into
        // the next onCreateView.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((RecyclerView) findCachedView(R.id.rcvContinueAsGuestList)).setHasFixedSize(true);
        // The view hierarchy exists by now, so the first lookup of rcvContinueAsGuestList finds it
        // and caches it, and the later lookups in this method hit the cache.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvContinueAsGuestList);
        Context context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView) findCachedView(R.id.rcvContinueAsGuestList)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedView(R.id.rcvContinueAsGuestList)).setNestedScrollingEnabled(false);
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvContinueAsGuestList);
        if (recyclerView2 != null) {
            // The divider decoration takes its context from the list view itself, not from
            // getContext().
            Context context2 = androidx.activity.KotlinHelpers.h((RecyclerView) findCachedView(R.id.rcvContinueAsGuestList), "rcvContinueAsGuestList!!.context");
            recyclerView2.addItemDecoration(new MenuItemDecoration(context2, 0, 0, false, false, 0.0f, 0.0f, 126));
        }
        // Rows are appended in display order: Pay Bill (1), then Outages (2) if enabled, then ids
        // 3 to 6. GuestMenuHandler switches on these ids, so changing one here needs the matching
        // case changed there.
        ArrayList<ModuleItem> arrayList = new ArrayList<>();
        SimpleListItem simpleListItem = new SimpleListItem(1, "Pay Bill");
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListData(simpleListItem));
        // Outages are only offered in the westridge build.
        if ("eastvale".equals("westridge")) {
            LanguageCache languageCache = LanguageCache.INSTANCE;
            // enabledModules is static and shared, so the loader runs only while it is empty. If a
            // load yields no enabled records, it stays empty and the next view creation loads
            // again.
            if (LanguageCache.enabledModules.size() <= 0) {
                LocationLoader kcTask = LocationLoader.INSTANCE;
                Object arrayList2 = new ArrayList();
                // Loads the records on a worker thread and waits for the result.
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                Future submit = newSingleThreadExecutor.submit(kcTask);
                // shutdown lets the submitted load finish but accepts no more work, so the worker
                // thread ends after it.
                newSingleThreadExecutor.shutdown();
                try {
                    // get() waits for the load to end. If it is interrupted or the load throws,
                    // the error is logged and arrayList2 keeps the empty list it started with, so
                    // no module names are added.
                    arrayList2 = submit.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                ArrayList arrayList3 = (ArrayList) arrayList2;
                int size = arrayList3.size();
                int i = 0;
                // Only records marked enabled add their name. For example, records Outages
                // (enabled) and Billing (disabled) add just "Outages".
                while (i < size) {
                    if (((LocationRecord) arrayList3.get(i)).isEnabled()) {
                        LanguageCache languageCache2 = LanguageCache.INSTANCE;
                        LanguageCache.enabledModules.add(((LocationRecord) arrayList3.get(i)).getName());
                    }
                    i++;
                }
            }
            LanguageCache languageCache3 = LanguageCache.INSTANCE;
            // The row appears only on an exact match with the module name "Outages".
            if (LanguageCache.enabledModules.contains("Outages")) {
                SimpleListItem simpleListItem2 = new SimpleListItem(2, "Outages");
                arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListData(simpleListItem2));
            }
        }
        SimpleListItem simpleListItem3 = new SimpleListItem(3, "Register an Account");
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListData(simpleListItem3));
        SimpleListItem simpleListItem4 = new SimpleListItem(4, "Start Service");
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListData(simpleListItem4));
        SimpleListItem simpleListItem5 = new SimpleListItem(5, "Stop Service");
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListData(simpleListItem5));
        SimpleListItem simpleListItem6 = new SimpleListItem(6, "Move Service");
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListData(simpleListItem6));
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rcvContinueAsGuestList);
        // Rows are drawn by a SimpleListAdapter registered under delegate key 1. Its click
        // listener holds this fragment, so it can reach the activity and the child fragment
        // manager.
        ItemBuilder itemBuilder = new ItemBuilder<>();
        itemBuilder.addDelegate(1, new SimpleListAdapter(new GuestMenuHandler(this)));
        recyclerView3.setAdapter(new ItemAdapter(arrayList, itemBuilder));
    }

    @Override
    public void onClearCache() {
        this.viewCache.clear();
    }

    @Override
    public void onLoadData() {
    }

    // Looks up a view by id and caches it for later calls.
    public View findCachedView(int id) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        Integer valueOf = Integer.valueOf(id);
        View view = map.get(valueOf);
        // If the view is not cached and either the fragment has no view yet or the id is not in
        // it, null is returned and nothing is cached, so a later call tries again.
        if (view == null && (findViewById = getView()) != null && (view = findViewById.findViewById(id)) != null) {
            map.put(valueOf, view);
        }
        return view;
    }

    @Override
    public void onRefresh() {
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

    }

}
