/*
 * Lists saved service request forms for one form group (callFor, which the arguments can set) and
 * lets the user search, edit or delete them. onViewCreated localizes the search hint, and for
 * logged-out users also the heading. When the label cache is empty, it first loads the labels
 * synchronously. Each onStart runs setupSearchButton, which shows a submit button to logged-out
 * users and fetches the requests for logged-in users. setObservers ties the ServiceViewModel's
 * LiveData to observers, and showSavedRequests fills the list with a SavedFormAdapter whose edit
 * action opens a dynamic form and whose delete action stores the item in selectedRequest before
 * deleting it. Every ServiceViewModel use needs initViewModel to have run first; otherwise
 * throwUninitialized is called.
 */
package app.service;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SavedFormAdapter;
import app.customer.ServiceViewModel;
import app.efficiency.ScreenObserver;
import app.evcharging.LiveDataObserver;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.ui.clicks.ViewActionListener;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;

import app.util.Preconditions;
import formobservers.SavedFormsObserver;
import formobservers.ServiceRequestsObserver;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import app.model.SavedFormData;
import models.ServiceRequestList;
import formatting.CurrencyFormatter;
import prefs.AppPreferences;
import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;
import resources.ResourceStrings;
import utils.AppConfigKeys;
import app.util.SessionManager;
import app.util.StringUtils;
import account.AccountViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class SavedServiceRequestFragment extends BaseFragment {
    public static final int DEFAULT_STYLE = 0;

    /**
     * The form group id, 1 unless the CALL_FOR argument says otherwise; it is sent to the view
     * model as a string, for example 2 becomes "2".
     */
    public int callFor = 1;

    public ServiceViewModel serviceViewModel;
    /**
     * Set by the adapter's delete action, then read again when a DELETE_SAVED_FORMS_TAG event
     * repeats the delete.
     */
    public SavedFormData selectedRequest;
    public List<SavedFormData> savedRequests = new ArrayList<>();

    /**
     * Id-to-view cache used by findCachedViewById, cleared together with the view.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public ToolbarConfig createToolbarConfig() {
        ToolbarConfig toolbarConfig;
        // Builds its own titled toolbar only when standalone; when hosted inside another fragment
        // it returns null.
        if (getParentFragment() == null) {
            // The title is the AppConfigKeys value for SAVED_SERVICE_REQUEST.
            toolbarConfig = BaseFragment.titleToolbarConfig(this, AppConfigKeys.INSTANCE.getValue("SAVED_SERVICE_REQUEST"), null, null, false, 14, null);
            ToolbarConfig.setElevation(toolbarConfig, 0.0F, 1);
        } else {
            toolbarConfig = null;
        }
        return toolbarConfig;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments or no CALL_FOR key, the current value is kept, which is 1 on a first
        // create.
        callFor = bundle != null ? bundle.getInt("com.pelnelio.scm.CALL_FOR", callFor) : callFor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_track_request, container, false);
    }

    @Override
    public void onViewCreated(final View v, final Bundle savedInstanceState) {

        Preconditions.checkNotNullParameter(v, "view");
        super.onViewCreated(v, savedInstanceState);

        // Logged-out users get a visible, localized heading plus a localized search hint;
        // logged-in users get only the hint.
        if (!SessionManager.INSTANCE.isLoggedIn()) {

            SCMTextView trackRequestHeading = ((SCMTextView) findCachedViewById(R.id.trackRequestHeading));
            if (trackRequestHeading != null) {
                StringUtils.makeVisible(trackRequestHeading);
            }

            TextView trackRequestHeading1 = ((SCMTextView) findCachedViewById(R.id.trackRequestHeading));
            if (trackRequestHeading1 != null) {
                String heading = ResourceStrings.getString(R.string.ML_Track_Heading,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                // The language code comes from preferences and defaults to "EN".
                String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.labels.isEmpty()) {
                    // Waits for the language task when no labels are cached yet.
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    // future.get below blocks the calling thread until the task ends; on
                    // interruption or failure the error is logged and the resource text is kept.
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        loaded = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    List loadedLabels = (List) loaded;
                }
                // The resource text itself is the lookup key. A translation replaces it only when
                // it is non-empty; for example, with no entry for the heading, the resource
                // heading is shown unchanged.
                String translated = LanguageCache.labels.get(heading);
                if (!StringUtils.isNullOrEmpty(translated)) {
                    Preconditions.checkNotNull(translated);
                    heading = translated;
                }
                trackRequestHeading1.setText(heading);
            }

            // Localizes the search hint the same way: cached label if present, loading labels
            // synchronously first when the cache is empty.
            EditText edtSearch = ((SCMEditText) findCachedViewById(R.id.edtSearch));
            if (edtSearch != null) {
                String hint = ResourceStrings.getString(R.string.ML_Outage_Lbl_Search,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        loaded = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    List loadedLabels = (List) loaded;
                }
                // Falls back to the resource hint when no non-empty translation exists.
                String translated = LanguageCache.labels.get(hint);
                if (!StringUtils.isNullOrEmpty(translated)) {
                    Preconditions.checkNotNull(translated);
                    hint = translated;
                }
                edtSearch.setHint(hint);
            }
        } else {

            // The logged-in branch localizes only the search hint; the heading keeps its layout
            // state.
            EditText edtSearch = ((SCMEditText) findCachedViewById(R.id.edtSearch));
            if (edtSearch != null) {
                String hint = ResourceStrings.getString(R.string.ML_Outage_Lbl_Search,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        loaded = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    List loadedLabels = (List) loaded;
                }
                // Same fallback: the translated hint is used only when it is non-empty.
                String translated = LanguageCache.labels.get(hint);
                if (!StringUtils.isNullOrEmpty(translated)) {
                    Preconditions.checkNotNull(translated);
                    hint = translated;
                }
                edtSearch.setHint(hint);
            }
        }
    }

    @Override
    public void onStart() {

        super.onStart();
        // Running from onStart means logged-in users refetch their requests each time the fragment
        // starts.
        setupSearchButton();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    public final void setupSearchButton() {

        // Logged-out users see btnSearch with the submit label instead of an automatic fetch.
        if (!SessionManager.INSTANCE.isLoggedIn()) {

            ((SCMTextView) findCachedViewById(R.id.btnSearch)).setVisibility(View.VISIBLE);
            ((SCMTextView) findCachedViewById(R.id.btnSearch)).setText(getLabel(R.string.ML_Default_Button_Submit));
        } else {

            IconTextView iconSearchStart = ((IconTextView) findCachedViewById(R.id.iconSearchStart));
            Preconditions.checkNotNullExpressionValue(iconSearchStart, "iconSearchStart");
            StringUtils.updateVisibility(iconSearchStart);

            // Progress is shown before the fetch starts.
            showProgress();
            ServiceViewModel viewModel = serviceViewModel;
            if (viewModel == null) {
                Preconditions.throwUninitialized("serviceViewModel");
                throw null;
            }
            // Fetches the service requests for the current group, passed as a string.
            viewModel.fetchServiceRequests(String.valueOf(this.callFor));
        }

        ((SCMTextView) findCachedViewById(R.id.btnSearch)).setOnClickListener(new ViewActionListener(this, 23));
    }

    @Override
    public void setObservers() {
        ServiceViewModel serviceViewModel = this.serviceViewModel;
        if (serviceViewModel == null) {
            Preconditions.throwUninitialized("serviceViewModel");
            throw null;
        }
        // All four observers use the fragment, not its view, as lifecycle owner, so they stay
        // registered until the fragment itself is destroyed.
        serviceViewModel.serviceRequests.observe(this, new ServiceRequestsObserver(this, 0));

        serviceViewModel = this.serviceViewModel;
        if (serviceViewModel == null) {
            Preconditions.throwUninitialized("serviceViewModel");
            throw null;
        }
        serviceViewModel.savedForms.observe(this, new SavedFormsObserver(this, 0));

        serviceViewModel = this.serviceViewModel;
        if (serviceViewModel == null) {
            Preconditions.throwUninitialized("serviceViewModel");
            throw null;
        }
        serviceViewModel.screenState.observe(this, new ScreenObserver(this, 28));

        // ServiceViewModel is used as an AccountViewModel here, so the accounts LiveData comes
        // from the same instance.
        AccountViewModel accountViewModel = this.serviceViewModel;
        if (accountViewModel == null) {
            Preconditions.throwUninitialized("serviceViewModel");
            throw null;
        }
        accountViewModel.accounts.observe(this, new LiveDataObserver(this, 18));
    }

    @Override
    public void initViewModel() {
        // One ServiceViewModel per fragment, kept across configuration changes by
        // ViewModelProvider.
        serviceViewModel = new ViewModelProvider(this).get(ServiceViewModel.class);
    }

    @Override
    public void clearFindViewByIdCache() {
        viewCache.clear();
    }

    /** What the search looks in: the form group this screen lists (callFor). */
    public int getSearchType() {
        return callFor;
    }

    /**
     * Delegates to the base class's getLocalizedString.
     */
    public String localizedString(int resId) {
        return getLocalizedString(resId);
    }

    /**
     * Cache hit, or a lookup in the current root. Only views that are found are stored, and null
     * is returned before the view exists or for an absent id.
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

    /**
     * Maps an event tag to a view model call: delete the selected form, search saved forms with
     * the current search text, or fetch the requests again. Any other tag does nothing.
     */
    public final void handleTagEvent(String tag) {

        boolean isDelete = Preconditions.areEqual(tag, "DELETE_SAVED_FORMS_TAG");
        if (isDelete) {
            ServiceViewModel viewModel = serviceViewModel;
            if (viewModel == null) {
                Preconditions.throwUninitialized("serviceViewModel");
                throw null;
            }
            SavedFormData data = this.selectedRequest;
            // The selected form's integer id goes out as a string, for example 42 becomes "42".
            viewModel.deleteSavedForm(String.valueOf(data != null ? Integer.valueOf(data.getId()) : null));
        } else if (Preconditions.areEqual(tag, "PRELOGIN_SERVICE_SAVED_FORMS")) {
            ServiceViewModel viewModel = serviceViewModel;
            if (viewModel == null) {
                Preconditions.throwUninitialized("serviceViewModel");
                throw null;
            }
            // The search sends the group id and the search field's current text, both as strings.
            viewModel.searchSavedForms(String.valueOf(callFor), String.valueOf(((SCMEditText) findCachedViewById(R.id.edtSearch)).getText()));
        } else if (Preconditions.areEqual(tag, "SERVICE_GET_SAVED_FORM_TAG")) {
            ServiceViewModel viewModel = serviceViewModel;
            if (viewModel == null) {
                Preconditions.throwUninitialized("serviceViewModel");
                throw null;
            }
            viewModel.fetchServiceRequests(String.valueOf(callFor));
        }
    }

    /**
     * Always sets a fresh adapter, even when the list is empty, so rows from an earlier result are
     * cleared. For example, three items give three rows with the empty-state text hidden, and zero
     * items give an empty list with the text shown. result.items must not be null.
     */
    public final void showSavedRequests(ServiceRequestList result) {
        List<ModuleItem> savedRequestList;
        RecyclerView recyclerView;
        savedRequestList = new ArrayList<ModuleItem>();
        if (result.items.size() > 0) {
            ((SCMTextView) findCachedViewById(R.id.txtNoRecordFound)).setVisibility(View.GONE);

            for (SavedFormData savedRequest : result.items) {
                savedRequestList.add(new SavedFormAdapter.SavedFormModule.SavedFormModuleData(savedRequest));
            }

            recyclerView = (RecyclerView) findCachedViewById(R.id.trackRequestList);
            if (recyclerView != null) {
                recyclerView.setAdapter(new ItemAdapter(savedRequestList, createServiceListAdapter()));
            }
        } else {
            ((SCMTextView) findCachedViewById(R.id.txtNoRecordFound)).setVisibility(View.VISIBLE);
            recyclerView = (RecyclerView) findCachedViewById(R.id.trackRequestList);
            if (recyclerView != null) {
                recyclerView.setAdapter(new ItemAdapter(savedRequestList, createServiceListAdapter()));
            }
        }
    }

    /**
     * Registers the saved-form delegate under type 1 only while attached to an activity; otherwise
     * the builder is returned with nothing registered.
     */
    public final ItemBuilder<List<ModuleItem>> createServiceListAdapter() {

        ItemBuilder itemBuilder = new ItemBuilder<List<ModuleItem>>();
        final FragmentActivity activity = getActivity();
        if (activity != null) {

            itemBuilder.register(1, new SavedFormAdapter(activity, new SavedFormAdapter.SavedFormActionListener() {
                @Override
                public void onEdit(SavedFormData item) {
                    Preconditions.checkNotNullParameter(item, "item");
                    Context context = SavedServiceRequestFragment.this.getContext();
                    if (context != null) {
                        // The bundle carries the form id, request id and form name.
                        Bundle bundle = GarvaVioActivity.Companion.createBundle(GarvaVioActivity.Companion, item.getFormId(),
                                item.getRequestId(), false, item.getFormName(), 0, null, 0, null, 244);
                        // A type of "1" opens the service form; any other value, including null,
                        // opens the connect-me form.
                        String target = "1".equals(item.getType()) ?
                                "DYNAMIC_FORM_SERVICE" :
                                "DYNAMIC_FORM_CONNECT_ME";
                        CurrencyFormatter.navigator.navigate(context, target, bundle);
                    }
                }

                @Override
                public void onDelete(SavedFormData item) {
                    Preconditions.checkNotNullParameter(item, "item");
                    // Shows progress and remembers the item, so a later DELETE_SAVED_FORMS_TAG
                    // event can repeat the delete for the same form.
                    SavedServiceRequestFragment.this.showProgress();
                    SavedServiceRequestFragment fragment = SavedServiceRequestFragment.this;
                    fragment.selectedRequest = item;
                    ServiceViewModel viewModel = fragment.serviceViewModel;
                    if (viewModel == null) {
                        Preconditions.throwUninitialized("serviceViewModel");
                        throw null;
                    }
                    viewModel.deleteSavedForm(String.valueOf(item.getId()));
                }
            }));
        }

        return itemBuilder;
    }
}
