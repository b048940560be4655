/*
 * Shows efficiency items under tabs for rebates, programs, saving tips and education, and each tab
 * loads its own category code through EfficiencyViewModel. onViewCreated picks the starting tab
 * from the "Tab" argument, adds one tab per enabled feature flag, attaches a tab listener and
 * loads the current tab. setupAdapter binds the items list to a WaysToSaveAdapter whose listeners
 * open the detail screen, share the item as text, or enroll. Enrolling in an item of type "1" goes
 * through startRebateRequest, which first loads and stores a session account when none is set.
 * onSortSelected reorders the items in place and rebuilds the adapter.
 */
package app.efficiency;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account.UtilityAccount;
import app.accountinfo.AppUtils;
import app.billing.paymentlocation.ClickDispatchListener;
import app.callbacks.BundleCallback;
import app.velvevan.SortBottomSheet;
import app.observers.DispatchObserver;
import app.observers2.BaseFragment;
import app.observer.DispatchingObserver;
import app.observers2.FilterHeaderItem;
import app.observers2.ToolbarConfig;
import collections.CollectionUtils;
import utils.AppConfigKeys;
import app.util.SessionManager;
import app.util.StringUtils;
import decoration.SpacingItemDecoration;
import energysaving.Efficiency;
import errors.UnhandledStateException;
import formatting.CurrencyFormatter;
import logging.ErrorLogger;
import messages.MessageFormatter;
import app.account.AccountFetcher;
import resources.ResourceStrings;
import session.AppSession;
import viewmodel.EfficiencyViewModel;

public final class WaysToSaveFragment extends BaseFragment implements SortBottomSheet.SortSelectionListener {
    public static final int NO_POSITION = 0;
    /**
     * -1 means no sort has been chosen yet. onSortSelected stores each chosen position, but only 1
     * (name ascending) and 2 (name descending) change the order.
     */
    public int sortOption = -1;
    public SortBottomSheet sortSheet;
    public Efficiency selectedItem;
    public ArrayList<Efficiency> items = new ArrayList<>();
    /**
     * Stays REBATES unless the "Tab" argument maps to another category.
     */
    public EfficiencyCategory currentTab = EfficiencyCategory.REBATES;
    public EfficiencyViewModel viewModel;
    /**
     * Id-to-view cache filled by getCachedView and emptied in onDestroyView and clearViews.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /** Opens the user's programme applications. */
    public final void openDetails() {
        // Navigates by the "EFFICIENCY_MY_APPLICATION" key, the same key whose config value
        // MyApplicationFragment uses as its title.
        CurrencyFormatter.navigateTo(getActivity(), "EFFICIENCY_MY_APPLICATION", null);
    }

    /**
     * Shows the loader and stores the item as selectedItem before anything is submitted; every
     * request sent from here passes "false" as its third argument.
     */
    public static final void startRebateRequest(WaysToSaveFragment fragment, Efficiency item) {
        fragment.showLoader();
        fragment.selectedItem = item;
        EfficiencyViewModel viewModel = fragment.viewModel;
        // With no session account, the accounts are fetched first and the method calls itself
        // again once one is stored, so the direct path at the end then runs with an account set.
        if (AppSession.utilityAccount == null) {
            // Load the accounts off the main thread and remember the default one, or else the first one
            AccountFetcher fetcher = AccountFetcher.INSTANCE;
            // A single-thread executor runs its tasks in submission order, so the fetch finishes
            // before the waiting task starts and future.get() does not block that task on other
            // work.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(fetcher);
            service.execute(() -> {
                // If the fetch is interrupted or throws, the error is logged and this empty list
                // stays as the result, so the no-account branch below runs.
                Object result = new ArrayList<>();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                Object fetched = result;
                // The result is handled on the main looper, so the session account is set and the
                // view model is called on the UI thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    ArrayList accounts = (ArrayList) fetched;
                    UtilityAccount account = null;
                    int size = accounts.size();
                    for (int i = 0; i < size; i++) {
                        if (((UtilityAccount) accounts.get(i)).isDefault()) {
                            account = (UtilityAccount) accounts.get(i);
                            break;
                        }
                    }
                    // Falls back to the first account when none is marked default: [A, B(default)]
                    // gives B, [A, B] gives A, and an empty list leaves null.
                    if (account == null && accounts.size() > 0) {
                        account = (UtilityAccount) accounts.get(0);
                    }
                    AppSession.utilityAccount = account;
                    // The request is sent for the account now stored, or with an empty number.
                    if (account != null) {
                        // The second call does not fetch again, because AppSession.utilityAccount
                        // is now non-null, so the recursion ends after one step.
                        startRebateRequest(fragment, item);
                    } else {
                        viewModel.submitRebateRequest("", item.getId(), "false");
                    }
                });
            });
            // Shutdown lets the two queued tasks finish but accepts no new ones, so the thread
            // ends after the result is posted.
            service.shutdown();
            return;
        }
        UtilityAccount defaultAccount = AppSession.utilityAccount;
        String accountNumber;
        // A missing account or account number is sent as an empty string, never as null.
        if (defaultAccount == null || (accountNumber = defaultAccount.getAccountNumber()) == null) {
            accountNumber = "";
        }
        viewModel.submitRebateRequest(accountNumber, item.getId(), "false");
    }

    /**
     * Turns currentTab's ordinal into its tab label: 0 gives the Rebates label and 3 the
     * Educational Tips label. Any other ordinal throws UnhandledStateException.
     */
    public static final String getTabTitle(WaysToSaveFragment fragment) {
        switch (fragment.currentTab.ordinal()) {
            case 0:
                return fragment.getStringRes(R.string.ML_Programs_Navigation_Rebates);
            case 1:
                return fragment.getStringRes(R.string.ML_Programs_Navigation_Programs);
            case 2:
                return fragment.getStringRes(R.string.ML_Programs_Navigation_Savings_Tips);
            case 3:
                return fragment.getStringRes(R.string.ML_Programs_Navigation_Educational_Tips);
            default:
                throw new UnhandledStateException();
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean closed;
        SortBottomSheet sheet = this.sortSheet;
        // 3 is the expanded bottom sheet state
        if (sheet != null && sheet.behavior.getState() == 3) {
            // Collapsing the sheet consumes this back press; the next one goes on normally.
            sheet.collapse();
            closed = true;
        } else {
            closed = false;
        }
        return closed;
    }

    @Override
    public ToolbarConfig buildHeader() {
        ArrayList descriptors = new ArrayList();
        // The header gets one filter action, whose clicks are dispatched through a
        // ClickDispatchListener bound to this fragment.
        FilterHeaderItem item = new FilterHeaderItem(
                ResourceStrings.getString(R.string.scm_filter_icon,
                        "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"),
                new ClickDispatchListener(this, 24), 1, getStringRes(R.string.ML_Filter),
                AppUtils.getIntegerResource(R.integer.int_25));
        descriptors.add(item);
        // Logged-in users see the configured "WAYS_TO_SAVE" title, and everyone else sees the
        // ML_EFFICIENCY string.
        String headerTitle = SessionManager.INSTANCE.isLoggedIn() ? AppConfigKeys.INSTANCE.getConfig("WAYS_TO_SAVE") : getStringRes(R.string.ML_EFFICIENCY);
        ToolbarConfig toolbarConfig = BaseFragment.buildToolbar(this, headerTitle, descriptors, false, 4, null);
        // Set after building, so it overrides whatever elevation buildToolbar gave the header.
        toolbarConfig.elevation = 0.0F;
        return toolbarConfig;
    }

    @Override
    public void observeViewModel() {
        // All three streams use this fragment as lifecycle owner, so their updates stop once it is
        // destroyed.
        this.viewModel.itemsLiveData.observe(this, new DispatchingObserver(this, 29));
        this.viewModel.statusLiveData.observe(this, new DispatchObserver(this, 12));
        this.viewModel.accountLiveData.observe(this, new SwitchingObserver(this, 5));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.waystosave_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();
        // getInt returns 1 when "Tab" is absent, which keeps REBATES. Null arguments, or a value
        // outside 1 to 4, also leave currentTab unchanged; for example, 3 selects TIPS.
        Integer tabPosition = arguments != null ? arguments.getInt("Tab", 1) : null;
        if (tabPosition != null && tabPosition == 1) {
            this.currentTab = EfficiencyCategory.REBATES;
        } else if (tabPosition != null && tabPosition == 2) {
            this.currentTab = EfficiencyCategory.PROGRAMS;
        } else if (tabPosition != null && tabPosition == 3) {
            this.currentTab = EfficiencyCategory.TIPS;
        } else if (tabPosition != null && tabPosition == 4) {
            this.currentTab = EfficiencyCategory.EDUCATION;
        }

        RecyclerView recyclerView = (RecyclerView) this.getCachedView(R.id.rcvWaysToSaveList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacingItemDecoration((int) androidx.activity.AppHelpers.c(
                R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        // Tabs are added in a fixed order, each only if its feature flag is on, and each carries
        // its EfficiencyCategory as tag. Only the tab matching currentTab is added as selected,
        // and loadTabData loads currentTab whether or not its tab was added.
        if (MessageFormatter.isFeatureEnabled("Efficiency.Rebate")) {
            TabLayout tabLayout = (TabLayout) this.getCachedView(R.id.tlWaysToSaveList);
            TabLayout.Tab tab = ((TabLayout) this.getCachedView(R.id.tlWaysToSaveList)).newTab();
            tab.setText(this.getStringRes(R.string.ML_Programs_Navigation_Rebates));
            tab.setContentDescription(this.getStringRes(R.string.ML_Programs_Navigation_Rebates));
            tab.setTag(EfficiencyCategory.REBATES);
            tabLayout.addTab(tab, this.currentTab == EfficiencyCategory.REBATES);
        }
        if (MessageFormatter.isFeatureEnabled("Efficiency.Programs")) {
            TabLayout tabLayout = (TabLayout) this.getCachedView(R.id.tlWaysToSaveList);
            TabLayout.Tab tab = ((TabLayout) this.getCachedView(R.id.tlWaysToSaveList)).newTab();
            tab.setText(this.getStringRes(R.string.ML_Programs_Navigation_Programs));
            tab.setContentDescription(this.getStringRes(R.string.ML_Programs_Navigation_Programs));
            tab.setTag(EfficiencyCategory.PROGRAMS);
            tabLayout.addTab(tab, this.currentTab == EfficiencyCategory.PROGRAMS);
        }
        if (MessageFormatter.isFeatureEnabled("Efficiency.SavingTips")) {
            TabLayout tabLayout = (TabLayout) this.getCachedView(R.id.tlWaysToSaveList);
            TabLayout.Tab tab = ((TabLayout) this.getCachedView(R.id.tlWaysToSaveList)).newTab();
            tab.setText(this.getStringRes(R.string.ML_Programs_Navigation_Savings_Tips));
            tab.setContentDescription(this.getStringRes(R.string.ML_Programs_Navigation_Savings_Tips));
            tab.setTag(EfficiencyCategory.TIPS);
            tabLayout.addTab(tab, this.currentTab == EfficiencyCategory.TIPS);
        }
        if (MessageFormatter.isFeatureEnabled("Efficiency.EducationTips")) {
            TabLayout tabLayout = (TabLayout) this.getCachedView(R.id.tlWaysToSaveList);
            TabLayout.Tab tab = ((TabLayout) this.getCachedView(R.id.tlWaysToSaveList)).newTab();
            tab.setText(this.getStringRes(R.string.ML_Programs_Navigation_Educational_Tips));
            tab.setContentDescription(this.getStringRes(R.string.ML_Programs_Navigation_Educational_Tips));
            tab.setTag(EfficiencyCategory.EDUCATION);
            tabLayout.addTab(tab, this.currentTab == EfficiencyCategory.EDUCATION);
        }
        TabLayout tabs = (TabLayout) this.getCachedView(R.id.tlWaysToSaveList);
        // The font is applied after every tab has been added, so each one gets it.
        StringUtils.applyTabFont(tabs);
        RelativeLayout sortLayout = (RelativeLayout) this.getCachedView(R.id.llSortEff);
        if (sortLayout != null) {
            // The sort sheet is only built when the layout has llSortEff; otherwise sortSheet
            // stays null and onBackPressed returns false.
            this.sortSheet = new SortBottomSheet(sortLayout, null, 2);
        }

        TabLayout tabLayout = (TabLayout) this.getCachedView(R.id.tlWaysToSaveList);
        // The listener is attached after the tabs are added, so the initial selection above does
        // not reach it; loadTabData below does the first load explicitly.
        WaysToSaveTabListener tabListener = new WaysToSaveTabListener(this);
        tabLayout.addOnTabSelectedListener(tabListener);
        this.loadTabData();
    }

    @Override
    public void onSortSelected(int position) {
        this.sortOption = position;
        switch (position) {
            case 1: {
                // sortedWith yields a separate list, and items is then cleared and refilled, so
                // the same ArrayList object now holds the new order; for example [Solar, Attic]
                // becomes [Attic, Solar].
                List sorted = CollectionUtils.sortedWith(this.items, new NameAscComparator<>());
                this.items.clear();
                this.items.addAll(sorted);
                this.setupAdapter();
                break;
            }
            case 2: {
                List sorted = CollectionUtils.sortedWith(this.items, new NameDescComparator<>());
                this.items.clear();
                this.items.addAll(sorted);
                this.setupAdapter();
                break;
            }
            // Any other position is stored in sortOption but leaves the order and the adapter
            // untouched.
            default:
                break;
        }

    }

    @Override
    public void initViewModel() {
        this.viewModel = new ViewModelProvider(this).get(EfficiencyViewModel.class);
    }

    public final void loadTabData() {
        this.showLoader();
        EfficiencyViewModel viewModel = this.viewModel;
        // Each tab maps to the category code the service expects
        String type;
        // For example, a tab at ordinal 2 sends "1" and one at ordinal 0 sends "3"; an ordinal
        // outside 0 to 3 sends "0".
        switch (this.currentTab.ordinal()) {
            case 0:
                type = "3";
                break;
            case 1:
                type = "4";
                break;
            case 2:
                type = "1";
                break;
            case 3:
                type = "2";
                break;
            default:
                type = "0";
        }

        viewModel.loadData(type);
    }

    /**
     * Each call builds a new adapter over the items list itself, which is how a re-sort reaches
     * the screen.
     */
    public final void setupAdapter() {
        RecyclerView recyclerView = (RecyclerView) this.getCachedView(R.id.rcvWaysToSaveList);
        Context context = ((RecyclerView) this.getCachedView(R.id.rcvWaysToSaveList)).getContext();
        ArrayList<Efficiency> list = this.items;
        WaysToSaveAdapter.ReadMoreListener readMoreListener = new WaysToSaveAdapter.ReadMoreListener() {
            @Override
            public void onItemClick(Efficiency item) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("WAYS_TO_SAVE_DATA", item);
                // the detail screen's title (read as LABEL_TEXT), as WaysToSaveCallback sends it
                bundle.putSerializable("LABEL_TEXT", WaysToSaveFragment.getTabTitle(WaysToSaveFragment.this));
                BaseFragment fragment = WaysToSaveFragment.this;
                // Nothing happens on a tap unless a callback is set.
                BundleCallback callback = fragment.getCallback();
                if (callback != null) {
                    callback.onResult("WAYS_TO_SAVE_DETAIL", bundle);
                }

            }
        };
        WaysToSaveAdapter.ShareListener shareListener = new WaysToSaveAdapter.ShareListener() {
            @Override
            public void onItemClick(Efficiency item) {
                // Shares the item as plain text in the form "name: description" through an
                // ACTION_SEND intent.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", item.getName() + ": " + item.getDescription());
                intent.setType("text/plain");
                WaysToSaveFragment.this.startActivity(intent);
            }
        };
        WaysToSaveAdapter.EnrollListener enrollListener = new WaysToSaveAdapter.EnrollListener() {
            @Override
            public void onItemClick(Efficiency item) {
                // Items of type "1" go through the rebate request path; every other type opens the
                // dynamic connect-me form.
                if (item.getType().equals("1")) {
                    WaysToSaveFragment.startRebateRequest(WaysToSaveFragment.this, item);
                } else {
                    GarvaVioActivity.Companion companion = GarvaVioActivity.Companion;
                    // The form type is "3" when the current tab's ordinal is 1 and "4" for any
                    // other tab.
                    String formType = WaysToSaveFragment.this.currentTab.ordinal() != 1 ? "4" : "3";
                    String name = item.getName();
                    Bundle bundle = GarvaVioActivity.Companion.createBundle$default(companion, "", "", false, null, item.getId(), formType, 0, name, 76);
                    CurrencyFormatter navigator = CurrencyFormatter.INSTANCE;
                    FragmentActivity activity = WaysToSaveFragment.this.getActivity();
                    navigator.navigateTo(activity, "DYNAMIC_FORM_CONNECT_ME", bundle);
                }
            }
        };
        recyclerView.setAdapter(new WaysToSaveAdapter(context, list, readMoreListener,
                shareListener, enrollListener));
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    /**
     * Checks the cache first and falls back to findViewById on the root view. Returns null before
     * the view exists or after it is gone, and when the id is not found; a miss is not cached, so
     * a later call searches again.
     */
    public View getCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }
}
