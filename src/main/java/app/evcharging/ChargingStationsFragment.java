/*
 * Shows EV charging stations in a map child or a list child fragment inside
 * R.id.fragmentContainer, fed from an EvChargingViewModel. On view creation it shows the loader,
 * asks the view model for stations, sets the search box hint from a translated label and wires the
 * view-type and search icons to click listeners. onSetupViews observes the stations, vehicle data
 * and account data. showChildFragment picks the child from viewMode, creating it with the current
 * chargingStations on first use or reusing it and passing the list again. replaceChildFragment
 * then hides the other child and shows the chosen one. Views are looked up through an id cache
 * that is emptied when the view is destroyed.
 */
package app.evcharging;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import account.AccountViewModel;

import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;

import app.billing.paymentlocation.ClickDispatchListener;

import app.callbacks.Validatable;

import enums.ChartTypeResolver;

import app.util.Preconditions;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.DelayAutoCompleteTextView;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMEditText;

import app.efficiency.ScreenObserver;

import fragments.FragmentListUtils;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import logging.ErrorLogger;

import app.evmodel.ChargingStation;

import app.billing.actions.FinishClickListener;

import app.observers.DispatchObserver;

import prefs.AppPreferences;

import receivers.StationListReceiver;

import resources.ResourceStrings;

import app.util.StringUtils;

import viewmodel.EvChargingViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ChargingStationsFragment extends BaseFragment
{

    public static final int COMPANION = 0;
    public static final int MODE_MAP = 0;

    /**
     * Run through ChartTypeResolver.ordinal in showChildFragment, where a result of 0 selects the
     * map child and 1 the list child; any other result leaves the children as they are.
     */
    public int viewMode = 1;
    /**
     * Views by resource id for findCachedView; emptied in onDestroyView and clearViews so a view
     * from a destroyed hierarchy is not handed out again.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<Integer, View>();
    /**
     * Set by initViewModel; every read here throws an uninitialized-property error while it is
     * still null, so initViewModel must have run before onSetupViews, onViewCreated or
     * onActionReceived.
     */
    public EvChargingViewModel viewModel;


    public ChargingStationsFragment()
    {
        new ArrayList<ChargingStation>();
    }

    /**
     * The stations handed to a child fragment, in its arguments when the child is created and
     * through setStations when it is reused; clearResults empties this same list in place.
     */
    public ArrayList<ChargingStation> chargingStations = new ArrayList<ChargingStation>();

    /**
     * Validity is that of the child currently in R.id.fragmentContainer; with no child there, or
     * one that is not Validatable, the result is false.
     */
    @Override
    public boolean isValid()
    {
        Fragment fragment = this.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof Validatable) {
            return ((Validatable)fragment).isValid();
        } else {
            return false;
        }
    }

    @Override
    public void onSetupViews() {
        EvChargingViewModel currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // Each observer is bound to this fragment's own lifecycle, so LiveData delivers values
        // only while the fragment is at least started and drops the observer when it is destroyed.
        currentViewModel.stations.observe(this, new ScreenObserver(this, 3));
        currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        currentViewModel.vehicleData.observe(this, new LiveDataObserver(this, 0));
        // The same viewModel is read as an AccountViewModel, which compiles only because
        // EvChargingViewModel is assignable to that type.
        AccountViewModel accountViewModel = this.viewModel;
        if (accountViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        accountViewModel.accountData.observe(this, new DispatchObserver(this, 13));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.ev_charging_stations_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy just destroyed; without clearing, a recreated view
        // would be served stale views from the cache.
        this._$_findViewCache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // setOnEditorActionListener replaces any earlier listener, so registering on every resume
        // does not stack listeners.
        this.registerActionReceiver();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.showLoader();
        EvChargingViewModel currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // onActionReceived repeats this loader-then-fetch pair with the same four arguments.
        currentViewModel.fetchStations("50", "10", "0.00", "0.00");

        Activity mActive = getActivity();
        if (mActive != null) {
            View autoCompleteView = mActive.findViewById(R.id.txtAutoComplete);
            // Fails if the hosting activity's layout has no R.id.txtAutoComplete view.
            Preconditions.checkExpressionValueIsNotNull(autoCompleteView, "activity.findViewById(R.id.txtAutoComplete)");
            DelayAutoCompleteTextView autoCompleteTextView = (DelayAutoCompleteTextView) autoCompleteView;
        }

        EditText searchView = (SCMEditText)this.findCachedView(R.id.edtSearch);
        String hint = ResourceStrings.getString(R.string.ML_EV_Placeholder_SearchTxt,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String languageCode = (String) AppPreferences.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        // Load the translated labels once when the cache is still empty
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            // future.get() below blocks the calling thread until the label task ends; shutdown
            // right after submit lets the executor's thread exit once the task is done without
            // cancelling it. Interruption or a task failure is only logged, and the lookup below
            // then keeps the resource text if no label was cached.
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
            List labelList = (List) result;
        }
        // The label cache is keyed by the untranslated text; a null or empty entry keeps that text
        // as the hint, and any other entry replaces it.
        String label = LanguageCache.labels.get(hint);
        if (!StringUtils.isNullOrEmpty(label)) {
            Preconditions.checkNotNull(label);
            hint = label;
        }
        searchView.setHint(hint);
        EditText searchField = (SCMEditText)this.findCachedView(R.id.edtSearch);
        if (searchField != null) {
            // The keyboard offers a search action.
            searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        }

        IconTextView viewTypeIcon = (IconTextView)this.findCachedView(R.id.iconViewType);


        viewTypeIcon.setOnClickListener(new FinishClickListener(this, 18));
        IconTextView searchIcon = (IconTextView)this.findCachedView(R.id.iconSearch);
        if (searchIcon != null) {
            searchIcon.setOnClickListener(new ClickDispatchListener(this, 26));
        }



    }

    @Override
    public void initViewModel()
    {
        viewModel = new ViewModelProvider(this).get(EvChargingViewModel.class);

    }


    /**
     * The wanted child is found by its tag. If it is missing, it is created with chargingStations
     * as a parcelable list under the STATIONS_DATA key, added under its tag and committed, and a
     * second transaction hides the other child and shows it. If it exists, the other child is
     * hidden, this one is shown and, when it is a StationListReceiver, given the current stations.
     * Hidden children stay attached, so switching back keeps their state.
     */
    public final void showChildFragment() {

        int mode = ChartTypeResolver.ordinal(this.viewMode);
        if (mode == 0)
        {
            Fragment existingFragment = this.getChildFragmentManager().findFragmentByTag("ChargingStationListFragment");
            Fragment chargingFragment = this.getChildFragmentManager().findFragmentByTag("ChargingStationMapFragment");

            if (chargingFragment == null)
            {
                ArrayList<ChargingStation> stations = chargingStations;
                Preconditions.checkParameterIsNotNull(stations, "chargingStations");
                Fragment fragment = new ChargingStationMapFragment();
                Bundle args = new Bundle();
                args.putParcelableArrayList("com.pelnelio.scm.STATIONS_DATA", stations);
                fragment.setArguments(args);
                FragmentManager fragmentManager = getChildFragmentManager();
                Preconditions.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                String tag = "ChargingStationMapFragment";
                transaction.add(R.id.fragmentContainer, fragment, tag);
                // Only when hasFragments returns false is the add put on the back stack under its
                // tag; a transaction that refuses the back stack throws IllegalStateException
                // instead.
                if(!FragmentListUtils.hasFragments(fragmentManager,"fragmentManager.fragments"))
                {
                    if(transaction.isAddToBackStackAllowed() == true)
                    {
                        transaction.addToBackStack(tag);
                    }
                    else
                    {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                }
                // commit schedules the add; the hide/show transaction committed next runs after
                // it, so the new child exists by the time it is shown.
                transaction.commit();
                this.replaceChildFragment(existingFragment, fragment);

            }
            else
            {
                this.replaceChildFragment(existingFragment, chargingFragment);
                if (chargingFragment instanceof StationListReceiver)
                    ((StationListReceiver)chargingFragment).setStations(chargingStations);
            }
        }
        else if (mode == 1)
        {
            Fragment existingFragment = this.getChildFragmentManager().findFragmentByTag("ChargingStationListFragment");
            Fragment fragment = this.getChildFragmentManager().findFragmentByTag("ChargingStationMapFragment");
            if(existingFragment == null)
            {
                ArrayList<ChargingStation> stations = chargingStations;
                Preconditions.checkParameterIsNotNull(stations, "chargingStations");
                Fragment fragmentList = new ChargingStationListFragment();
                Bundle args = new Bundle();
                args.putParcelableArrayList("com.pelnelio.scm.STATIONS_DATA", stations);
                fragmentList.setArguments(args);
                FragmentManager fragmentManager = getChildFragmentManager();
                Preconditions.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                String tag = "ChargingStationListFragment";
                transaction.add(R.id.fragmentContainer, fragmentList, tag);
                if(!FragmentListUtils.hasFragments(fragmentManager,"fragmentManager.fragments"))
                {
                    if(transaction.isAddToBackStackAllowed() == true)
                    {
                        transaction.addToBackStack(tag);
                    }
                    else
                    {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                }
                transaction.commit();
                this.replaceChildFragment(fragment, fragmentList);
            }
            else
            {
                this.replaceChildFragment(fragment, existingFragment);
                if (existingFragment instanceof StationListReceiver) {
                    StationListReceiver obj = (StationListReceiver)existingFragment;
                    obj.setStations(chargingStations);
                }
            }
        }
    }

    /**
     * Hides the outgoing child if there is one and shows the incoming one in a single transaction;
     * hide keeps the fragment and its view, so it is not recreated when shown again.
     */
    public final void replaceChildFragment(Fragment existingFragment, Fragment newFragment)
    {
        FragmentManager fragmentManager = this.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (existingFragment != null) {
            transaction.hide(existingFragment);
        }
        transaction.show(newFragment);
        transaction.commit();
    }

    /** The keyboard's search action on the search box runs the same search as the search icon. */
    public final void registerActionReceiver() {
        EditText searchField = (SCMEditText) this.findCachedView(R.id.edtSearch);
        IconTextView searchIcon = (IconTextView) this.findCachedView(R.id.iconSearch);
        if (searchField != null && searchIcon != null) {
            // Returns true, consuming the action, only for the search action when the icon's click
            // listener ran; any other action returns false so the default editor handling applies.
            searchField.setOnEditorActionListener((textView, actionId, event) -> actionId == EditorInfo.IME_ACTION_SEARCH && searchIcon.performClick());
        }
    }

    /** Shows the loader while the stations are fetched. */
    public final void loadStations() {
        showLoader();
    }

    /** Empties the stations shown, before a new search. */
    public final void clearResults() {
        chargingStations.clear();
        // Every child that is a StationListReceiver, shown or hidden, gets the now empty list, so
        // map and list stay in step.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof StationListReceiver) {
                ((StationListReceiver) child).setStations(chargingStations);
            }
        }
    }

    /**
     * Only GET_ELECTRIC_VEHICLE triggers a new fetch; any other action string is ignored.
     */
    public final void onActionReceived(String action) {
        if (Preconditions.areEqual(action,"GET_ELECTRIC_VEHICLE")) {
            showLoader();
            EvChargingViewModel viewModel = this.viewModel;
            if (viewModel == null) {
                Preconditions.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }

            viewModel.fetchStations("50","10","0.00", "0.00");
        }
    }


    @Override
    public void clearViews() {
        this._$_findViewCache.clear();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {


        return null;
    }

    /**
     * Returns the cached view for id, or on a miss finds it in the current view and caches it.
     * Returns null before the view exists or when the layout lacks the id; a null result is not
     * cached, so the next call looks again.
     */
    public View findCachedView(int id) {
        View view = this._$_findViewCache.get(id);
        if (null == view) {
            View view1 = this.getView();
            if (null != view1) {
                 view = view1.findViewById(id);
                 if (null != view) {
                    this._$_findViewCache.put(id, view);
                }
            }
        }

        return view;
    }

}
