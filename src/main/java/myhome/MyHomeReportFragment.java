/*
 * Shows a home efficiency report with a power tab and a water tab above a list of three modules:
 * rank, neighbour rank and read-more. The selected ReportType is the shared state. It decides
 * which tab starts selected, which service code the report request sends and which type each
 * module is built with. onViewCreated sets up the tabs and the list, then calls setupAdapter and
 * loadEfficiencyReport. observeViewModel attaches observers to the view model's report, detail and
 * error data. initViewModel must set myHomeViewModel before loadEfficiencyReport or
 * observeViewModel runs.
 */
package myhome;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.AppHelpers;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;

import app.callbacks.BundleCallback;

import app.util.Preconditions;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import account.AccountViewModel;

import decoration.SpacingItemDecoration;

import energysaving.Efficiency;

import app.efficiency.FragmentObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import myhomedata.ReportTypeHolder;
import myhomemodel.ReportItem;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import language.LanguageCache;

import logging.ErrorLogger;

import app.account.UtilityAccount;

import network.ApiClient;

import app.observer.DispatchObserver;
import app.observer.DispatchingObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import prefs.AppPreferences;

import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;

import repository.ApiRequestState;

import resources.ResourceStrings;

import summary.SummaryItem;
import summary.SummaryModel;

import tasks.LanguageLoadTask;

import utils.AccountManager;
import app.util.StringUtils;

import viewmodel.MyHomeViewModel;

import app.norlazo.EfficiencyView;
import norlazo.NeighbourRankAdapter;
import app.norlazo.RankAdapter;

public final class MyHomeReportFragment extends BaseFragment {

    public static final int NO_ARG = 0;
    /**
     * Lazy id-to-view cache filled by findCachedView and cleared when the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Starts as POWER, so on first display the power tab is selected and the request sends service
     * code e.
     */
    public ReportType selectedType = ReportType.POWER;
    /**
     * Stays null until initViewModel runs. Every method here that reads it throws while it is
     * still null.
     */
    public MyHomeViewModel myHomeViewModel;
    public ArrayList<Efficiency> wayItems = new ArrayList<>();
    /**
     * Handed to the read-more module in setupAdapter.
     */
    public ArrayList<Efficiency> detailItems = new ArrayList<>();

    /**
     * Its items list is handed to the neighbour rank module in setupAdapter.
     */
    public SummaryModel summaryModel = new SummaryModel();
    /** The report's detail (reportDetailData) and the end uses picked from it for the selected type. */
    public ReportTypeHolder reportData = new ReportTypeHolder();
    public List<ReportItem> selectedItems = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(
            @NotNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_my_home_report, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Setup Tab
        TabLayout powerTabLayout = (TabLayout) findCachedView(R.id.tlHomeReport);
        // Both tabs come from the same TabLayout, and each tab's tag records the ReportType it
        // stands for.
        TabLayout.Tab powerTab = ((TabLayout) findCachedView(R.id.tlHomeReport)).newTab();
        powerTab.setText(getResString(R.string.ML_POWER));
        powerTab.setContentDescription(getResString(R.string.ML_POWER));
        powerTab.setTag(ReportType.POWER);
        // The second argument selects the tab as it is added. With selectedType POWER, the power
        // tab is added selected and the water tab below is added unselected.
        powerTabLayout.addTab(powerTab, selectedType == ReportType.POWER);

        TabLayout waterTabLayout = (TabLayout) findCachedView(R.id.tlHomeReport);
        TabLayout.Tab waterTab = ((TabLayout) findCachedView(R.id.tlHomeReport)).newTab();
        waterTab.setText(getResString(R.string.ML_WATER));
        waterTab.setContentDescription(getResString(R.string.ML_WATER));
        waterTab.setTag(ReportType.WATER);
        waterTabLayout.addTab(waterTab, selectedType == ReportType.WATER);

        TabLayout tlHomeReport = (TabLayout) findCachedView(R.id.tlHomeReport);
        Preconditions.checkNotNullExpressionValue(tlHomeReport, "tlHomeReport");
        StringUtils.applyTabStyle(tlHomeReport);

        RecyclerView rcvMyHomeReportList = (RecyclerView) findCachedView(R.id.rcvMyHomeReportList);
        if (rcvMyHomeReportList != null) {
            rcvMyHomeReportList.setHasFixedSize(true);
        }
        // Each step looks the list up again and gets the cached instance. Each null check keeps a
        // layout without the list from failing.
        rcvMyHomeReportList = (RecyclerView) findCachedView(R.id.rcvMyHomeReportList);
        if (rcvMyHomeReportList != null) {
            rcvMyHomeReportList.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        rcvMyHomeReportList = (RecyclerView) findCachedView(R.id.rcvMyHomeReportList);
        if (rcvMyHomeReportList != null) {
            ResourceStrings.setupRecyclerView(rcvMyHomeReportList);
        }
        rcvMyHomeReportList = (RecyclerView) findCachedView(R.id.rcvMyHomeReportList);
        if (rcvMyHomeReportList != null) {
            // The (int) cast drops any fractional part of the spacing value read for the dimension
            // resource.
            rcvMyHomeReportList.addItemDecoration(new SpacingItemDecoration((int) AppHelpers.c(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }

        TabLayout tabSelectionLayout = (TabLayout) findCachedView(R.id.tlHomeReport);
        // The listener is registered after both tabs are added, so it does not receive the
        // selection made by addTab; it only sees later tab changes.
        DeliveryMethodDialog tabListener = new DeliveryMethodDialog(this);
        tabSelectionLayout.addOnTabSelectedListener(tabListener);


        // The adapter is built before the request is sent, so the modules first receive the lists
        // as they stand at this point.
        setupAdapter();

        loadEfficiencyReport();
    }

    public final void loadEfficiencyReport() {
        showLoader();

        // POWER sends e and WATER sends w as ServiceCode.
        String energyType = selectedType == ReportType.POWER ? "e" : "w";

        MyHomeViewModel viewModel = myHomeViewModel;
        if (viewModel == null) {
            Preconditions.throwUninitialized("myHomeViewModel");
            // If throwUninitialized returns, throw null raises a NullPointerException, so the
            // method never goes on with a null model.
            throw null;
        }
        ApiRequestState repository = viewModel.repository.getValue();

        HashMap<String, Object> params = new HashMap<>();
        params.put("prelogin", "0");
        AccountManager.Companion accountManager = AccountManager.Companion;
        params.put("LanguageCode", accountManager.getLanguageCode());
        params.put("CategoryId", 1);
        params.put("AccountType", "1");
        UtilityAccount utilityAccount = accountManager.getUtilityAccount();
        String userId = "";
        String accountNumber;
        // When there is no current account, or the account has no number, an empty accountNumber
        // is sent. The user id below falls back to empty in the same way.
        if (utilityAccount == null || (accountNumber = utilityAccount.getAccountNumber()) == null) {
            accountNumber = "";
        }
        params.put("accountNumber", accountNumber);
        UtilityAccount currentAccount = accountManager.getUtilityAccount();
        if (currentAccount != null) {
            String accountUserId = currentAccount.getUserId();
            if (accountUserId != null) {
                userId = accountUserId;
            }
        }
        params.put("userid", userId);
        params.put("IsPreLogin", Boolean.FALSE);
        params.put("ServiceCode", energyType);


        // The tag GET_ENERGY_EFFICIENCY_REPORT identifies this request. ReportRefreshListener
        // compares an event's tag against it to decide whether a retry reloads this report.
        ApiClient.request$default(repository,
                "Efficiency/GetEnergyEfficiency1"
                , "GET_ENERGY_EFFICIENCY_REPORT",
                params,
                null,
                null,
                false,
                false,
                0,
                null,
                false,
                1016,
                null
        );
    }

    /**
     * Builds the three module items in display order (rank, neighbour rank, read-more), each with
     * the current selectedType, and installs a new ItemAdapter on the list. Each adapter is
     * registered in the builder under its own integer key. getContext must be non-null, so the
     * fragment has to be attached when this runs. If the list view is not found, the built items
     * are dropped and no adapter is set.
     */
    public final void setupAdapter() {
        ArrayList<ModuleItem> moduleItems = new ArrayList<>();
        moduleItems.clear();

        FragmentManager childFragmentManager = getChildFragmentManager();
        Preconditions.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        moduleItems.add(new RankAdapter.RankModule.ModuleData(childFragmentManager, selectedType));

        FragmentManager neighbourFragmentManager = getChildFragmentManager();
        Preconditions.checkNotNullExpressionValue(neighbourFragmentManager, "childFragmentManager");
        ArrayList<SummaryItem> summaryItems = summaryModel.items;
        moduleItems.add(new NeighbourRankAdapter.NeighbourRankModule.ModuleData(neighbourFragmentManager, selectedType, summaryItems));

        FragmentManager readMoreFragmentManager = getChildFragmentManager();
        Preconditions.checkNotNullExpressionValue(readMoreFragmentManager, "childFragmentManager");
        moduleItems.add(new EfficiencyView.ReadMoreModule.ModuleData(readMoreFragmentManager, selectedType, detailItems));


        RecyclerView rcvMyHomeReportList = (RecyclerView) findCachedView(R.id.rcvMyHomeReportList);
        if (rcvMyHomeReportList != null) {
            ItemBuilder itemBuilder = new ItemBuilder<>();

            Context rankContext = getContext();
            Preconditions.checkNotNull(rankContext);
            itemBuilder.register(2, new RankAdapter(rankContext));
            Context neighbourContext = getContext();
            Preconditions.checkNotNull(neighbourContext);
            itemBuilder.register(3, new NeighbourRankAdapter(neighbourContext));
            Context efficiencyContext = getContext();
            Preconditions.checkNotNull(efficiencyContext);
            // The two listener fields get their values from their initializers when the fragment
            // is constructed. They are therefore non-null here, even though they are declared at
            // the end of the class.
            itemBuilder.register(5, new EfficiencyView(efficiencyContext, waysToSaveTabListener, waysToSaveItemListener));
            rcvMyHomeReportList.setAdapter(new ItemAdapter(moduleItems, itemBuilder));

        }

    }


    /**
     * Each observer is tied to this fragment as lifecycle owner. It receives updates only while
     * the fragment is started and is removed when the fragment is destroyed.
     */
    @Override
    public void observeViewModel() {
        MyHomeViewModel myHomeViewModel = this.myHomeViewModel;
        if (myHomeViewModel == null) {
            Preconditions.throwUninitialized("myHomeViewModel");
            throw null;
        }
        myHomeViewModel.reportData.observe(
                this,
                new FragmentObserver(this, 1)
        );
        MyHomeViewModel myHomeViewModel2 = this.myHomeViewModel;
        if (myHomeViewModel2 == null) {
            Preconditions.throwUninitialized("myHomeViewModel");
            throw null;
        }
        myHomeViewModel2.reportDetailData.observe(
                this,
                new DispatchObserver(this, 27)
        );
        // Assigning the model to an AccountViewModel variable shows that MyHomeViewModel is an
        // AccountViewModel, which is where errorData is read from.
        AccountViewModel myHomeViewModel3 = this.myHomeViewModel;
        if (myHomeViewModel3 == null) {
            Preconditions.throwUninitialized("myHomeViewModel");
            throw null;
        }
        myHomeViewModel3.errorData.observe(
                this,
                new DispatchingObserver(this, 28)
        );
    }

    /**
     * Gets the title from a string resource and replaces it with an entry from
     * LanguageCache.translations when one exists. It then passes the title through KotlinHelpers.q
     * and builds the toolbar config with zero elevation.
     */
    @NotNull
    @Override
    public ToolbarConfig buildToolbarConfig() {
        String title = ResourceStrings.getString(R.string.ML_Efficiency_Lbl_MyHomeReport, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
        String languageCode = (String) AppPreferences.getPreference(
                "com.pelnelio.scm.language_code",
                "EN",
                null,
                4
        );
        LanguageCache languageCache = LanguageCache.INSTANCE;
        Map<String, String> map = LanguageCache.translations;
        // When no translations are loaded yet, a LanguageLoadTask for the stored language code (EN
        // when none is stored) runs on a one-thread executor, and this thread blocks on future.get
        // until the task ends. Calling shutdown right after submit lets the task finish but
        // accepts no more work, so the thread ends with it. If the wait is interrupted or the task
        // fails, the error is logged and result stays the empty list.
        if (map.isEmpty()) {
            LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(loadTask);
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

        LanguageCache languageCacheInstance = LanguageCache.INSTANCE;
        // The lookup key is the resource string itself. A missing or empty entry keeps that string
        // as the title.
        String translated = LanguageCache.translations.get(title);
        if (!StringUtils.isNullOrEmpty(translated)) {
            Preconditions.checkNotNull(translated);
            title = translated;
        }

        ToolbarConfig toolbarConfig = BaseFragment.createToolbarConfig$default(
                this,
                androidx.activity.KotlinHelpers.q(
                        "getDefault()",
                        title,
                        "this as java.lang.String).toUpperCase(locale)"
                ),
                null,
                null,
                false,
                14,
                null
        );
        // Set on the built config, replacing whatever elevation it was given.
        toolbarConfig.elevation = 0.0F;
        return toolbarConfig;
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider(this) scopes the model to this fragment, so the same instance is
        // returned for it across configuration changes.
        this.myHomeViewModel = new ViewModelProvider(this).get(MyHomeViewModel.class);
    }

    /**
     * Returns the cached view, or else the result of findViewById under getView(). Only non-null
     * results are stored, so a missing view is looked up again on the next call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
            } else {
                view = null;
            }
            if (view != null) {
                map.put(id, view);
                return view;
            }
        }
        return view;
    }

    /**
     * Sends WAYS_TO_SAVE with Tab set to 3 to the host callback. When no callback is set, the
     * click does nothing.
     */
    public final EfficiencyView.WaysToSaveTabCallback waysToSaveTabListener = new EfficiencyView.WaysToSaveTabCallback() {

        @Override
        public void onWaysToSaveClick() {
            Bundle bundle = new Bundle();
            bundle.putInt("Tab", 3);
            BaseFragment baseFragment = MyHomeReportFragment.this;
            int i = MyHomeReportFragment.NO_ARG;
            BundleCallback callback = baseFragment.getCallback();
            if (callback != null) {
                callback.onResult("WAYS_TO_SAVE", bundle);
            }
        }

    };

    public final EfficiencyView.ReadMoreCallback waysToSaveItemListener = new EfficiencyView.ReadMoreCallback() {

        @Override
        public void onItemClick(Efficiency efficiency) {
            // External entries open their URL in SCMBrowserActivity, with the ways-to-save label
            // as title. getActivity must be non-null, so the fragment has to be attached.
            if (efficiency.isExternalLink()) {
                SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.launcher;
                FragmentActivity activity = MyHomeReportFragment.this.
                        getActivity();
                Preconditions.checkNotNull(activity);
                launcher.launchWithUrl(activity, efficiency.getUrl(), MyHomeReportFragment.this.getResString(R.string.ML_WAYS_TO_SAVE), false);
            } else {
                Bundle bundle = new Bundle();
                // putSerializable requires Efficiency to be Serializable. The host receives the
                // whole entry under WAYS_TO_SAVE_DATA with the WAYS_TO_SAVE_DETAIL key, and again
                // only when a callback is set.
                bundle.putSerializable("WAYS_TO_SAVE_DATA", efficiency);
                BaseFragment baseFragment = MyHomeReportFragment.this;
                int i = MyHomeReportFragment.NO_ARG;
                BundleCallback callback = baseFragment.getCallback();
                if (callback != null) {
                    callback.onResult("WAYS_TO_SAVE_DETAIL", bundle);
                }
            }
        }

    };

}
