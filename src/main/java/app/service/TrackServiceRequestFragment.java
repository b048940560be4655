/*
 * Lists the user's tracked service requests for one request type, callFor, which onCreate reads
 * from the fragment arguments. onViewCreated sets a localized search hint and shows the search
 * controls that fit the login state. For a logged-in user it also asks the ServiceViewModel to
 * load the list at once, and observeViewModel subscribes to that list and to errors. showRequests
 * turns a TrackRequestResponse into RecyclerView rows whose clicks go through
 * TrackDetailNavigator, and refreshIfTracking reloads the list for the tracking tag. initViewModel
 * must set serviceViewModel before any method that loads the list runs.
 */
package app.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TrackRequestAdapter;
import utils.AppConfigKeys;
import app.util.SessionManager;
import app.util.StringUtils;
import app.customer.ServiceViewModel;
import app.evcharging.LiveDataObserver;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import app.model.TrackRequestData;
import app.model.TrackRequestResponse;
import app.notification.preference.ErrorHandler;
import app.observer.ViewModelObserver;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import prefs.AppPreferences;
import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;
import resources.ResourceStrings;
import app.util.Preconditions;
import account.AccountViewModel;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class TrackServiceRequestFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Memo of views by id for the current hierarchy, emptied in onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public TrackRequestResponse trackRequests;
    public ServiceViewModel serviceViewModel;

    /**
     * Request type sent to loadTrackRequests and passed on to the detail screen. It stays 1 when
     * no CALL_FOR argument is given.
     */
    public int callFor = 1;

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarConfig createHeader() {
        ToolbarConfig toolbarConfig = null;
        // Returns null when this fragment sits inside a parent fragment, so only a top-level
        // instance supplies its own toolbar.
        if (getParentFragment() == null) {
            int i10 = this.callFor;
            toolbarConfig = BaseFragment.buildHeader(this, AppConfigKeys.Companion.getLabel("TRACK_SERVICE_REQUEST"), null, null, false, 14, null);
            ToolbarConfig.setElevation(toolbarConfig, 0.0f, 1);
        }
        return toolbarConfig;
    }

    /**
     * Looks the id up in the memo first and then in the root view, storing only the views it
     * finds. It returns null when the root view is gone or the id is absent, and such misses are
     * tried again on the next call.
     */
    public View getCachedView(int i10) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i10));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(i10)) == null) {
                return null;
            }
            map.put(Integer.valueOf(i10), view);
        }
        return view;
    }

    @Override
    public void initViewModel() {
        this.serviceViewModel = new ViewModelProvider(this).get(ServiceViewModel.class);
    }

    @Override
    public void observeViewModel() {
        ServiceViewModel serviceViewModel = this.serviceViewModel;
        if (serviceViewModel == null) {
            Preconditions.throwUninitialized("serviceViewModel");
            throw null;
        }
        int i10 = 0;
        serviceViewModel.trackRequestsData.observe(this, new ViewModelObserver(this, i10));
        AccountViewModel serviceViewModel2 = this.serviceViewModel;
        if (serviceViewModel2 != null) {
            serviceViewModel2.errorData.observe(this, new LiveDataObserver(this, 19));
        } else {
            Preconditions.throwUninitialized("serviceViewModel");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        this.callFor = arguments != null ? arguments.getInt("com.pelnelio.scm.CALL_FOR", this.callFor) : this.callFor;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkParameterNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_track_request, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkParameterNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // A missing search field skips the whole hint setup but not the login-dependent setup
        // below.
        EditText searchField = (SCMEditText) getCachedView(R.id.edtSearch);
        if (searchField != null) {
            // The resource string is the fallback hint and also the key looked up in
            // LanguageCache.labels.
            String hint = ResourceStrings.getString(R.string.ML_Outage_Lbl_Search,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // The language code comes from preferences, defaults to "EN" and is passed to the
            // label load.
            String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
            // Loads the label cache in the background while it is still empty; the hint is set
            // again from the cache once the load ends.
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                // A single-thread executor runs the load and then a task that waits for it.
                // shutdown lets its worker end after these tasks, and get blocks only that worker.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future<?> future = executor.submit(loadTask);
                final String resourceHint = hint;
                // If waiting for the load fails, the error is logged and the hint update is still
                // posted.
                executor.execute(() -> {
                    Object result = new ArrayList<>(1);
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    List<?> loadedLabels = (List<?>) result;
                    // post runs the hint update on the view's UI thread, because widgets must not
                    // be changed from the worker thread. A missing or empty label leaves the hint
                    // that was set below in place.
                    searchField.post(() -> {
                        String loadedLabel = LanguageCache.labels.get(resourceHint);
                        if (!StringUtils.isNullOrEmpty(loadedLabel)) {
                            searchField.setHint(loadedLabel);
                        }
                    });
                });
                executor.shutdown();
            }
            // Read at once without waiting. With an empty cache this finds nothing and the
            // resource hint is used until the posted update replaces it. Example: a first launch
            // with no labels shows the resource text, which is later swapped for the loaded label.
            String label = LanguageCache.labels.get(hint);
            if (!StringUtils.isNullOrEmpty(label)) {
                Preconditions.checkNotNull(label);
                hint = label;
            }
            searchField.setHint(hint);
        }
        // Logged-out users get no automatic load, and the search button and heading are made
        // visible. Logged-in users get the list loaded at once behind a progress indicator.
        if (!SessionManager.INSTANCE.isLoggedIn()) {
            ((SCMTextView) getCachedView(R.id.btnSearch)).setVisibility(View.VISIBLE);
            ((SCMTextView) getCachedView(R.id.trackRequestHeading)).setVisibility(View.VISIBLE);
            // When logged out, iconSearch is hidden and iconSearchStart is shown; the logged-in
            // branch below does the opposite.
            IconTextView iconSearch = (IconTextView) getCachedView(R.id.iconSearch);
            Preconditions.checkExpressionNotNull(iconSearch, "iconSearch");
            StringUtils.hide(iconSearch);
            IconTextView iconSearchStart = (IconTextView) getCachedView(R.id.iconSearchStart);
            Preconditions.checkExpressionNotNull(iconSearchStart, "iconSearchStart");
            StringUtils.show(iconSearchStart);
        } else {
            IconTextView iconSearch2 = (IconTextView) getCachedView(R.id.iconSearch);
            Preconditions.checkExpressionNotNull(iconSearch2, "iconSearch");
            StringUtils.show(iconSearch2);
            IconTextView iconSearchStart2 = (IconTextView) getCachedView(R.id.iconSearchStart);
            Preconditions.checkExpressionNotNull(iconSearchStart2, "iconSearchStart");
            StringUtils.hide(iconSearchStart2);
            // Progress is shown before the load for the current callFor starts; for example,
            // callFor 1 loads with "1".
            showProgress();
            ServiceViewModel serviceViewModel = this.serviceViewModel;
            if (serviceViewModel == null) {
                Preconditions.throwUninitialized("serviceViewModel");
                throw null;
            }
            serviceViewModel.loadTrackRequests(String.valueOf(this.callFor));
        }
        ((SCMTextView) getCachedView(R.id.btnSearch)).setOnClickListener(new ErrorHandler(this, 16));
    }

    /**
     * Reloads the list only when the tag is exactly SERVICE_TRCKING_TAG and a user is logged in.
     * Any other tag, or a logged-out user, leaves the screen unchanged. ClickDispatcher and
     * TrackRequestRefreshTask both call this method with an event's tag.
     */
    public final void refreshIfTracking(String str) {
        if (Preconditions.areEqual(str, "SERVICE_TRCKING_TAG") && SessionManager.INSTANCE.isLoggedIn()) {
            showProgress();
            ServiceViewModel serviceViewModel = this.serviceViewModel;
            if (serviceViewModel != null) {
                serviceViewModel.loadTrackRequests(String.valueOf(this.callFor));
            } else {
                Preconditions.throwUninitialized("serviceViewModel");
                throw null;
            }
        }
    }

    /**
     * Rebuilds the whole list from the response on each call, with a new navigator and adapter. An
     * empty response shows the no-record message and sets an empty adapter, which clears the rows
     * from an earlier call.
     */
    public final void showRequests(TrackRequestResponse response) {
        ArrayList<ModuleItem> arrayList = new ArrayList<>();
        if (response.getRequests().size() > 0) {
            ((SCMTextView) getCachedView(R.id.txtNoRecordFound)).setVisibility(View.GONE);
            // Each request becomes one row, in the order the response lists them.
            for (TrackRequestData request : response.getRequests()) {
                arrayList.add(new TrackRequestAdapter.TrackRequestModule.TrackRequestModuleData(request));
            }
        } else {
            ((SCMTextView) getCachedView(R.id.txtNoRecordFound)).setVisibility(View.VISIBLE);
        }
        RecyclerView trackRequestList = (RecyclerView) getCachedView(R.id.trackRequestList);
        // Without the list view, only the no-record message is updated.
        if (trackRequestList != null) {
            ItemBuilder itemBuilder = new ItemBuilder<>();
            TrackDetailNavigator navigator = new TrackDetailNavigator(this);
            // The row adapter is registered under key 1 and sends item clicks to
            // TrackDetailNavigator, which opens the detail screen.
            itemBuilder.addDelegate(1, new TrackRequestAdapter(navigator));
            trackRequestList.setAdapter(new ItemAdapter(arrayList, itemBuilder));
        }
    }
}
