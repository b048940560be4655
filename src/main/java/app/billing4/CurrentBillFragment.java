/*
 * Displays the current bill for the session's selected linked account in a RecyclerView and
 * handles payment actions started from it. It chooses the account in AppSession.selectedAccount,
 * which other screens share, and asks the PaymentViewModel for payment eligibility. Observers on
 * six view-model streams drive the list and the error handling. initViewModel must run before
 * observeViewModel or any loader method, or each access throws an uninitialized-property error. A
 * listener for event 6 is registered in onAttach and removed in onDetach, and views are found once
 * and kept in viewCache until the view is destroyed.
 */
package app.billing4;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.AccountSnapshot;
import app.billing.PaymentViewModel;
import app.billing2.BillDataItem;
import app.billing2.PaymentItemList;
import app.billing3.BillDetails;
import app.billing3.PaymentRepository;
import app.util.Preconditions;
import collections.CollectionUtils;
import app.billing.dashboard.BillingDashboardAdapter;
import decoration.SpacingItemDecoration;
import events.AnalyticsTracker;
import events.AppEvent;
import events.EventListener;
import language.LanguageCache;
import app.account.LinkedAccount;
import app.links.BillingLinksDelegate;
import logging.ErrorLogger;
import network.ApiClient;
import app.observers2.BaseFragment;
import app.observer.DispatchingObserver;
import app.observers2.ToolbarConfig;
import api.PaymentApiClient;
import prefs.AppPreferences;
import app.ratedialog.RateAppDialog;
import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;
import resources.ResourceStrings;
import session.AppSession;
import tasks.LanguageLoadTask;
import app.account.UtilityAccount;
import utils.AccountManager;
import app.util.StringUtils;
import account.AccountViewModel;

import com.pelnelio.columbia.R;

/**
 * Shows the current bill of the selected linked account.
 */
public final class CurrentBillFragment extends BaseFragment {

    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_STATE = 0;

    /**
     * Copies args into a new Bundle, so keys added or removed in the caller's bundle later do not
     * change the fragment's arguments; null args gives an empty argument bundle.
     */
    public static final CurrentBillFragment newInstance(Bundle args) {
        CurrentBillFragment fragment = new CurrentBillFragment();
        Bundle bundle = new Bundle();
        if (args != null)  {
            bundle.putAll(args) ;
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Null until initViewModel runs; every method that uses it checks for null first and throws if
     * it is still unset.
     */
    public PaymentViewModel viewModel;

    /**
     * Read by setupRecyclerView; when null, the list is built empty.
     */
    public AccountSnapshot currentBill;

    /**
     * Maps a view id to its found view; it is cleared with the view hierarchy so no view from a
     * destroyed layout is returned.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void observeViewModel() {
        PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel == null)  {
            Preconditions.throwUninitializedPropertyAccessException("viewModel" ) ;
            throw null;
        }
        // Observers are tied to the fragment's own lifecycle, not its view's, so LiveData delivers
        // values only while the fragment is at least started and removes them when it is
        // destroyed.
        paymentViewModel.currentBill.observe(this, new BillResponseObserver(this, 0));
        PaymentViewModel paymentViewModel2 = this.viewModel;
        if (paymentViewModel2 == null)  {
            Preconditions.throwUninitializedPropertyAccessException("viewModel" ) ;
            throw null;
        }
        // CurrentBillObserver mode 0 rebuilds the list; the mode 1 instance on accountStatus below
        // handles status codes and retries.
        paymentViewModel2.billingPopupDetails.observe(this, new CurrentBillObserver(this, 0));
        PaymentViewModel paymentViewModel3 = this.viewModel;
        if (paymentViewModel3 == null)  {
            Preconditions.throwUninitializedPropertyAccessException("viewModel" ) ;
            throw null;
        }
        paymentViewModel3.paymentExtension.observe(this, new DispatchingObserver(this, 7));
        PaymentViewModel paymentViewModel4 = this.viewModel;
        if (paymentViewModel4 == null)  {
            Preconditions.throwUninitializedPropertyAccessException("viewModel" ) ;
            throw null;
        }
        paymentViewModel4.paymentEligibility.observe(this, new BillResponseObserver(this, 2));
        PaymentViewModel paymentViewModel5 = this.viewModel;
        if (paymentViewModel5 == null)  {
            Preconditions.throwUninitializedPropertyAccessException("viewModel" ) ;
            throw null;
        }
        paymentViewModel5.customerAccountStatus.observe(this, new BillResponseObserver(this, 1));
        // The same viewModel instance is read through its AccountViewModel type to reach
        // accountStatus.
        AccountViewModel accountViewModel = this.viewModel;
        if (accountViewModel == null)  {
            Preconditions.throwUninitializedPropertyAccessException("viewModel" ) ;
            throw null;
        }
        accountViewModel.accountStatus.observe(this, new CurrentBillObserver(this, 1));
    }

    // Reloads the bill when event 6 is posted.
    public EventListener eventListener = new EventListener() {
        @Override
        public void onEvent(AppEvent event) {
            Preconditions.checkNotNullParameter(event, "event");
            CurrentBillFragment fragment = CurrentBillFragment.this;
            fragment.billResponse = null;
            fragment.loadSelectedAccount();
            FragmentActivity activity = CurrentBillFragment.this.getActivity();
            if (activity != null) {
                RateAppDialog.RateAppHelper.maybeShow(activity);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, "context");
        super.onAttach(context);
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        // Registering here and unregistering in onDetach keeps the listener active exactly while
        // the fragment is attached.
        AnalyticsTracker.register(6, this, this.eventListener);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_current_bill, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        AnalyticsTracker.unregister(6, this.eventListener);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The first lookup caches the RecyclerView, so the three later lookups are map hits; each
        // step is skipped if the view is missing.
        RecyclerView rcvCurrentBill = (RecyclerView) findCachedView(R.id.rcvCurrentBill);
        if (rcvCurrentBill != null)  {
            rcvCurrentBill.setHasFixedSize(true);
        }
        rcvCurrentBill = (RecyclerView) findCachedView(R.id.rcvCurrentBill);
        if (rcvCurrentBill != null)  {
            rcvCurrentBill.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        rcvCurrentBill = (RecyclerView) findCachedView(R.id.rcvCurrentBill);
        if (rcvCurrentBill != null)  {
            ResourceStrings.applyDefaults(rcvCurrentBill);
        }
        rcvCurrentBill = (RecyclerView) findCachedView(R.id.rcvCurrentBill);
        if (rcvCurrentBill != null)  {
            rcvCurrentBill.addItemDecoration(new SpacingItemDecoration((int) androidx.activity.AppHelpers.c(R.dimen.margin_16dp), 0, 2));
        }
        // Loading starts as soon as the view exists, so the loader shows before the first result
        // arrives.
        loadSelectedAccount();
    }

    /**
     * Set outside this file; handleEvent reads it to find the billing id for a payment extension.
     */
    public BillDetails billResponse;
    /**
     * Created on the first setupRecyclerView call and reused by every later rebuild, so the links
     * state survives list refreshes.
     */
    public final kotlin.Lazy lazyLinkState = kotlin.LazyKt.lazy(BillingLinksDelegate.BillingLinksState::new);

    /** Forgets the bill shown, before it is loaded again. */
    public final void clearState() {
        billResponse = null;
        currentBill = null;
    }

    /**
     * Keeps an already selected account. Otherwise it picks the first starred account in the
     * stored "linkedAccounts" list, and failing that the list's first entry. Example: with no
     * selection, [A, B starred, C] selects B and [A, C] selects A. The chosen account's
     * customerAccountId is then sent to checkPaymentEligibility.
     */
    public final void loadSelectedAccount() {
        showLoader();
        PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel == null)  {
            Preconditions.throwUninitializedPropertyAccessException("viewModel" ) ;
            throw null;
        }
        ArrayList arrayList = StringUtils.nonNullList((ArrayList) Paper.book().read("linkedAccounts"));
        // Prefer the starred account, else the first linked one.
        if (AppSession.selectedAccount == null)  {
            Object starred = null;
            Iterator iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                if (((LinkedAccount) item).starred)  {
                    starred = item;
                    break;
                }
            }
            AppSession.selectedAccount = (LinkedAccount) starred;
        }
        // This also covers a list with no starred account, because the loop above then sets the
        // selection to null.
        if (AppSession.selectedAccount == null)  {
            AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(arrayList);
        }
        LinkedAccount account2 = AppSession.selectedAccount;
        paymentViewModel.checkPaymentEligibility(StringUtils.orEmpty(account2 != null  ? account2.customerAccountId : null));
    }

    /**
     * Selects the account the same way as loadSelectedAccount, but then sends an "IL-CX_029"
     * request with the account number through the view model's lazily created PaymentApiClient.
     * CurrentBillObserver calls it for error events tagged "IL-CX_064".
     */
    public final void sendAccountEvent() {
        showLoader();
        PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel == null)  {
            Preconditions.throwUninitializedPropertyAccessException("viewModel" ) ;
            throw null;
        }
        ArrayList arrayList = StringUtils.nonNullList((ArrayList) Paper.book().read("linkedAccounts"));
        if (AppSession.selectedAccount == null)  {
            Object starred = null;
            Iterator iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                if (((LinkedAccount) item).starred)  {
                    starred = item;
                    break;
                }
            }
            AppSession.selectedAccount = (LinkedAccount) starred;
        }
        if (AppSession.selectedAccount == null)  {
            AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(arrayList);
        }
        LinkedAccount account2 = AppSession.selectedAccount;
        String orEmpty = StringUtils.orEmpty(account2 != null  ? account2.customerAccountId : null);
        Preconditions.checkNotNullParameter(orEmpty, "accountNumber");
        ((PaymentApiClient) paymentViewModel.paymentViewModelLazy.getValue()).sendRequest("IL-CX_029", orEmpty);
    }

    /**
     * Dispatches on two string keys; any other value, including null, does nothing.
     */
    public final  void handleEvent(String str) {
        if (Preconditions.areEqual(str, "GET_CURRENT_BILL"))  {
            loadSelectedAccount();
        } else if (Preconditions.areEqual(str, "PAYMENT_EXTENSION"))  {
            BillDetails billDetails = this.billResponse;
            String userId = "";
            String billingId;
            // Billing id of the first bill item of type "20".
            search: {
                LinkedHashMap<String, PaymentItemList> linkedHashMap;
                PaymentItemList paymentItemList;
                ArrayList<BillDataItem> arrayList;
                if (billDetails != null && (linkedHashMap = billDetails.sections) != null
                        && (paymentItemList = linkedHashMap.get("BillDetails")) != null
                        && (arrayList = paymentItemList.items) != null)  {
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        if ("20".equals(arrayList.get(i).headId))  {
                            billingId = arrayList.get(i).billingId;
                            break search;
                        }
                    }
                    billingId = "";
                } else {
                    billingId = null;
                }
            }
            Preconditions.checkNotNull(billingId);
            // An empty id means no bill item qualified, so no loader is shown and no request is
            // sent.
            if (!Preconditions.areEqual(billingId, ""))  {
                showLoader();
                PaymentViewModel paymentViewModel = this.viewModel;
                if (paymentViewModel == null)  {
                    Preconditions.throwUninitializedPropertyAccessException("viewModel" ) ;
                    throw null;
                }
                Objects.requireNonNull(paymentViewModel);
                PaymentRepository repository = paymentViewModel.getBillingViewModel();
                Objects.requireNonNull(repository);
                HashMap map = new HashMap<>();
                AccountManager.AccountRepository accountRepository = AccountManager.INSTANCE;
                UtilityAccount utilityAccount = accountRepository.getUtilityAccount();
                String accountNumber;
                // Falls back to "" when there is no utility account or it has no account number,
                // so the map never holds a null AccountNumber.
                if (utilityAccount == null || (accountNumber = utilityAccount.getAccountNumber()) == null) {
                    accountNumber = "";
                }
                map.put("AccountNumber", accountNumber);
                map.put("BillingId", billingId);
                map.put("LanguageCode", accountRepository.getLanguageCode());
                // The utility account is read a second time here for the user id, which also falls
                // back to "".
                UtilityAccount utilityAccount2 = accountRepository.getUtilityAccount();
                if (utilityAccount2 != null) {
                    String accountUserId = utilityAccount2.getUserId();
                    if (accountUserId != null) {
                        userId = accountUserId;
                    }
                }
                map.put("UserID", userId);
                ApiClient.request(repository, "Billing/SetPaymentExtension", "PAYMENT_EXTENSION", map, null, null, false, false, 0, null,
                        false, 1016, null);
            }
        }
    }

    /**
     * Hides the loader, then builds the rows from currentBill: a status-alert row first, but only
     * when the snapshot reports an alert, and then the dashboard row. A null currentBill gives an
     * empty list. Each call creates a new ItemBuilder and ItemAdapter with delegates registered
     * under view types 24 and 2, so the previous adapter is replaced rather than updated.
     */
    public final void setupRecyclerView() {
        hideLoader();
        ArrayList<ModuleItem> arrayList = new ArrayList<ModuleItem>();
        AccountSnapshot accountSnapshot = this.currentBill;
        if (accountSnapshot != null)  {
            if (accountSnapshot.hasStatusAlert())  {
                arrayList.add(new BillingLinksDelegate.LinkItems.StatusAlertItem(accountSnapshot));
            }
            arrayList.add(new BillingDashboardAdapter.DashboardModule.ModuleData(accountSnapshot));
        }
        RecyclerView rcvCurrentBill = (RecyclerView) findCachedView(R.id.rcvCurrentBill);
        if (rcvCurrentBill != null)  {
            ItemBuilder itemBuilder = new ItemBuilder<>();
            FragmentActivity activity = getActivity();
            // Both delegates need the hosting activity, so this method must run while the fragment
            // is attached.
            Preconditions.checkNotNull(activity);
            BillingLinksDelegate.BillingLinksState linksState = (BillingLinksDelegate.BillingLinksState) this.lazyLinkState.getValue();
            itemBuilder.register(24, new BillingLinksDelegate(activity, linksState));
            FragmentActivity activity2 = getActivity();
            Preconditions.checkNotNull(activity2);
            BillPayListener billPayListener = new BillPayListener(this);
            itemBuilder.register(2, new BillingDashboardAdapter(activity2, billPayListener));
            rcvCurrentBill.setAdapter(new ItemAdapter(arrayList, itemBuilder));
        }
    }

    /**
     * A title is built only when the fragment is not nested; inside a parent fragment it returns
     * null and builds no title.
     */
    @Override
    public ToolbarConfig getToolbarConfig() {
        Fragment parentFragment = getParentFragment();
        ToolbarConfig toolbarConfig = null;
        if (parentFragment == null)  {
            String string = ResourceStrings.getString(R.string.ML_BILLING_Navigation_BillDashboard,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // Load the translations on first use, then translate the title.
            String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
            LanguageCache languageCache = LanguageCache.INSTANCE;
            if (LanguageCache.translations.isEmpty()) {
                LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(languageLoadTask);
                service.shutdown();
                try {
                    // The thread asking for the toolbar blocks here until the load finishes;
                    // failures are only logged, and without a non-empty translation the resource
                    // title is used.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List list = (List) result;
            }
            LanguageCache languageCache2 = LanguageCache.INSTANCE;
            String translation = LanguageCache.translations.get(string);
            if (!StringUtils.isNullOrEmpty(translation)) {
                Preconditions.checkNotNull(translation);
                string = translation;
            }
            toolbarConfig = BaseFragment.buildToolbarConfig(this, string, null, null, false, 14, null);
        }
        return toolbarConfig;
    }

    @Override
    public void refreshData() {
        // Unlike the event-6 listener, this forgets both billResponse and currentBill before
        // reloading.
        clearState();
        loadSelectedAccount();
    }

    /**
     * Returns a cached view when there is one. Otherwise it searches the current root view and
     * caches only a view that is found. When there is no root or no match it returns null and
     * caches nothing, so a later call searches again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
