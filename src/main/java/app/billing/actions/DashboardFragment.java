/*
 * Shows the home dashboard as a RecyclerView list of modules: a greeting and, once an account
 * snapshot has arrived, an optional links module, the billing card and a spacer. initViewModels
 * must run before observeData, which dereferences every view model field. After the view is
 * created, refreshLinkedAccount picks a linked account through AppSession and asks
 * AccountViewModel for its snapshot. DashboardObserver kind 0 stores that snapshot in
 * selectedAccount and calls setupAdapter to rebuild the list, while a shared DashboardObserver
 * hides the loader on errors. Events of types 6, 7 and 9 from AnalyticsTracker, and onRefresh,
 * start the same reload.
 */
package app.billing.actions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.AppHelpers;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.common.view.BannerView;

import app.billing.dashboard.BillingDashboardAdapter;
import app.billing.dashboard.GreetingAdapter;
import app.billing.dashboard.SpacerDelegate;

import app.billing.PaymentPlanViewModel;
import app.billing.BillingHistoryViewModel;

import app.billing2.PaymentPlanStatus;

import app.billing3.BillDetails;

import app.efficiency.ScreenObserver;
import app.efficiency.SwitchingObserver;

import app.evcharging.LiveDataObserver;

import app.model.BannerMessage;

import app.ratedialog.RateAppDialog;

import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;

import account.AccountSnapshot;

import account2.AccountViewModel;

import links.LinksDelegate;

import app.account.LinkedAccount;

import profile.MyProfileViewModel;

import homedata.HomeViewModel;

import app.profile.UserProfile;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import events.AnalyticsTracker;
import events.AppEvent;
import events.EventListener;

import loader.LanguageLoader;

import kotlin.collections.CollectionsKt;

import decoration.SpacingItemDecoration;

import app.util.SessionManager;
import app.util.StringUtils;

import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;

import session.AppSession;

import app.account.BaseViewModel;

import logging.ErrorLogger;

public final class DashboardFragment extends BaseFragment {
    public static final int TAG_ID = 0;
    public AccountViewModel dashBoardViewModel;
    public BillingHistoryViewModel billingHistoryViewModel;
    public BillDetails billDetails;
    public PaymentPlanStatus paymentPlanStatus;
    /**
     * Holds the latest snapshot delivered to DashboardObserver kind 0; it is null until then and
     * after prepareRefresh, and in that case setupAdapter shows only the greeting.
     */
    public AccountSnapshot selectedAccount;
    public PaymentPlanViewModel enrollPaymentPlanViewModel;
    public MyProfileViewModel myProfileViewModel;
    public HomeViewModel viewModel;
    /**
     * Holds views found by findCachedView, keyed by view id; only non-null lookups are stored, and
     * onDestroyView empties it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Created on first use in setupAdapter and then reused, so every rebuilt LinksDelegate gets
     * the same view state object.
     */
    public final kotlin.Lazy lazyLinksViewState = kotlin.LazyKt.lazy(LinksDelegate.LinksViewState::new);

    /** Forgets the account shown, before it is loaded again. */
    public final void prepareRefresh() {
        // Only these fields are cleared; AppSession.selectedAccount is kept, so the following
        // refreshLinkedAccount reloads the same linked account.
        billDetails = null;
        selectedAccount = null;
    }

    /** Shows the loader while the payment plan data is requested. */
    public final void loadPaymentData() {
        showLoader();
    }
    /**
     * Registered for event type 6 in onAttach; each such event reloads the account and, when the
     * fragment is attached to an activity, hands that activity to
     * RateAppDialog.RateAppHelper.maybeShow.
     */
    public EventListener accountEventListener = new EventListener() {
        @Override
        public void onEvent(AppEvent appEvent) {
            DashboardFragment.this.billDetails = null;
            DashboardFragment.this.refreshLinkedAccount();
            FragmentActivity activity = DashboardFragment.this.getActivity();
            if (activity != null) {
                RateAppDialog.RateAppHelper.maybeShow(activity);
            }
        }
    };
    /**
     * Registered for types 7 and 9; the type check below turns any other event it receives into a
     * no-op.
     */
    public EventListener billingEventListener = new EventListener() {
        @Override
        public void onEvent(AppEvent appEvent) {
            int i = appEvent.type;
            if (i == 7 || i == 9) {
                DashboardFragment.this.refreshLinkedAccount();
            }
        }
    };

    @Override
    public ToolbarConfig getToolbarConfig() {
        return createToolbarConfig(true, false);
    }

    @Override
    public void onRefresh() {
        prepareRefresh();
        refreshLinkedAccount();
    }

    @Override
    public void observeData() {
        AccountViewModel accountViewModel = this.dashBoardViewModel;
        accountViewModel.snapshotData.observe(this, new DashboardObserver(this, 0));
        BillingHistoryViewModel billingHistoryViewModel = this.billingHistoryViewModel;
        billingHistoryViewModel.historyResult.observe(this, new SwitchingObserver(this, 9));
        PaymentPlanViewModel paymentPlanViewModel = this.enrollPaymentPlanViewModel;
        paymentPlanViewModel.eligibilityResult.observe(this, new ScreenObserver(this, 8));
        HomeViewModel homeViewModel = this.viewModel;
        homeViewModel.profileResult.observe(this, new LiveDataObserver(this, 5));
        // One observer handles the errors of every view model.
        DashboardObserver dashboardObserver = new DashboardObserver(this, 1);
        BaseViewModel baseViewModel = this.viewModel;
        baseViewModel.errorResult.observe(this, dashboardObserver);
        BaseViewModel baseViewModel2 = this.dashBoardViewModel;
        baseViewModel2.errorResult.observe(this, dashboardObserver);
        BaseViewModel baseViewModel3 = this.myProfileViewModel;
        baseViewModel3.errorResult.observe(this, dashboardObserver);
        BaseViewModel baseViewModel4 = this.billingHistoryViewModel;
        baseViewModel4.errorResult.observe(this, dashboardObserver);
        BaseViewModel baseViewModel5 = this.enrollPaymentPlanViewModel;
        baseViewModel5.errorResult.observe(this, dashboardObserver);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        // Registering here and unregistering in onDetach ties the listeners to the fragment's
        // attachment, not to its view.
        AnalyticsTracker.register(6, this, this.accountEventListener);
        AnalyticsTracker.register(7, this, this.billingEventListener);
        // The same billingEventListener instance is registered under a second type.
        AnalyticsTracker.register(9, this, this.billingEventListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.home_dashboard_fargement, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; clearing them makes findCachedView
        // search the new view when one is created again.
        clearViewCache();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        AnalyticsTracker.unregister(6, this.accountEventListener);
        AnalyticsTracker.unregister(7, this.billingEventListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        BannerView bannerView = (BannerView) view.findViewById(R.id.bannerView);
        if (bannerView != null) {
            // Loads the banner on a worker thread and waits for it.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Future submit = executorService.submit(new LanguageLoader("Dashboard", 0));
            // shutdown lets the submitted task finish and only refuses new tasks, so the single
            // thread ends once the banner is loaded.
            executorService.shutdown();
            Object bannerMessage;
            try {
                // get blocks the calling thread until the loader returns; the result is then cast
                // to BannerMessage.
                bannerMessage = submit.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
                // On interruption, or on a failure inside the loader, the error is logged and
                // setBannerMessage receives null.
                bannerMessage = null;
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
                bannerMessage = null;
            }
            bannerView.setBannerMessage((BannerMessage) bannerMessage);
        }
        ((RecyclerView) findCachedView(R.id.rcvHomeModuleList)).setHasFixedSize(true);
        ((RecyclerView) findCachedView(R.id.rcvHomeModuleList)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedView(R.id.rcvHomeModuleList)).setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        ((RecyclerView) findCachedView(R.id.rcvHomeModuleList)).addItemDecoration(new SpacingItemDecoration((int) AppHelpers.c(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        // The first build usually holds only the greeting, since selectedAccount stays null until
        // the snapshot request below is answered.
        setupAdapter();
        refreshLinkedAccount();
    }

    /**
     * Shows the loader, resolves which linked account to show and requests its snapshot;
     * DashboardObserver hides the loader when the snapshot or an error arrives.
     */
    public final void refreshLinkedAccount() {
        showLoader();
        AccountViewModel accountViewModel = this.dashBoardViewModel;
        String str = null;
        ArrayList<LinkedAccount> accounts = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        // Prefer the starred linked account, else the first one.
        if (AppSession.selectedAccount == null) {
            Iterator it = accounts.iterator();
            LinkedAccount linkedAccount = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                if (((LinkedAccount) next).starred) {
                    linkedAccount = (LinkedAccount) next;
                    break;
                }
            }
            // This stays null when no stored account is starred; e.g. [A, B*, C*] picks B.
            AppSession.selectedAccount = linkedAccount;
        }
        if (AppSession.selectedAccount == null) {
            // Falls back to the first stored account; e.g. [A, C] picks A, and an empty list
            // leaves the selection null.
            AppSession.selectedAccount = CollectionsKt.firstOrNull(accounts);
        }
        LinkedAccount linkedAccount2 = AppSession.selectedAccount;
        if (linkedAccount2 != null) {
            str = linkedAccount2.customerAccountId;
        }
        // With no linked account the id is null and is passed through StringUtils.orEmpty before
        // the request.
        accountViewModel.requestAccount(StringUtils.orEmpty(str));
    }

    /**
     * Builds a new item list and delegate set on each call and replaces the RecyclerView adapter.
     * For example, a snapshot whose hasStatusAlert is true gives four items (greeting, links,
     * billing card, spacer), false gives three, and a null selectedAccount gives the greeting
     * alone.
     */
    public final void setupAdapter() {
        SessionManager sessionManager = SessionManager.INSTANCE;
        UserProfile userProfile = SessionManager.userProfile;
        // The greeting gets the profile's full name, or StringUtils.orEmpty of null when
        // SessionManager holds no profile.
        String displayName = StringUtils.orEmpty(userProfile != null ? userProfile.getFullName() : null);
        ArrayList<ModuleItem> arrayList = new ArrayList<>();
        arrayList.add(new GreetingAdapter.GreetingModule.GreetingModuleData(displayName));
        AccountSnapshot accountSnapshot = this.selectedAccount;
        if (accountSnapshot != null) {
            if (accountSnapshot.hasStatusAlert()) {
                arrayList.add(new LinksDelegate.LinksModule.LinksModuleData(accountSnapshot));
            }
            arrayList.add(new BillingDashboardAdapter.DashboardModule.ModuleData(accountSnapshot));
            arrayList.add(new SpacerDelegate.SpacerModule.SpacerModuleData(accountSnapshot));
        }
        RecyclerView view = (RecyclerView) findCachedView(R.id.rcvHomeModuleList);
        ItemBuilder itemBuilder = new ItemBuilder();
        itemBuilder.addDelegate(1, new GreetingAdapter());
        FragmentActivity activity = getActivity();
        LinksDelegate.LinksViewState value = (LinksDelegate.LinksViewState) lazyLinksViewState.getValue();
        itemBuilder.addDelegate(13, new LinksDelegate(activity, value));
        FragmentActivity activity2 = getActivity();
        // Taps on the billing card come back to this fragment through DashboardBillListener.
        itemBuilder.addDelegate(2, new BillingDashboardAdapter(activity2, new DashboardBillListener(this)));
        itemBuilder.addDelegate(4, new SpacerDelegate(new BillingItemHandler(this)));
        view.setAdapter(new ItemAdapter(arrayList, itemBuilder));
    }

    @Override
    public void initViewModels() {
        // ViewModelProvider(this) scopes each view model to this fragment, so the same instances
        // are returned while the fragment lives, across configuration changes.
        this.viewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        this.myProfileViewModel = new ViewModelProvider(this).get(MyProfileViewModel.class);
        this.dashBoardViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        this.billingHistoryViewModel = new ViewModelProvider(this).get(BillingHistoryViewModel.class);
        this.enrollPaymentPlanViewModel = new ViewModelProvider(this).get(PaymentPlanViewModel.class);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns a cached view, or looks the id up in the current root view and caches the view when
     * found. It returns null and caches nothing when there is no root view or no view with that
     * id, e.g. after onDestroyView.
     */
    public View findCachedView(int i) {
        View view;
        Map<Integer, View> map = this.viewCache;
        View view2 = map.get(Integer.valueOf(i));
        if (view2 == null) {
            View view3 = getView();
            if (view3 == null || (view = view3.findViewById(i)) == null) {
                view = null;
            } else {
                map.put(Integer.valueOf(i), view);
            }
            view2 = view;
        }
        return view2;
    }
}
