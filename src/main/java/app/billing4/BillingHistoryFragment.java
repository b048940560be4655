/*
 * Shows an account's billing history in two tabs: historyType 1 lists bills and 2 lists payments.
 * The two view models are created in initViewModels and must exist before observeViewModels,
 * requestBillsAndPayments or refreshPayBill run, or those throw. Loading starts with
 * refreshPayBill; requestBillsAndPayments sends the bills-and-payments request for the selected
 * linked account. updateBillingHistory picks between a no-data message and the list, and
 * displayHistory turns billingHistory, pendingPayment and accountSummary into list rows. Listeners
 * registered in onAttach under event codes 8 and 7 clear pending payments or refetch. Views are
 * looked up through viewCache, which onDestroyView empties.
 */
package app.billing4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import resources.ResourceStrings;
import app.payment.BillHistoryAdapter;
import app.payment.BillHistoryClickListener;
import app.payment.PaymentsAdapter;
import prefs.AppPreferences;
import app.text.TextMatcher;
import json.JsonObject;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.SegmentedGroup;
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;
import com.pelnelio.scm.module.common.view.BannerView;

import tasks.LanguageLoadTask;
import account.AccountViewModel;
import language.LanguageCache;
import fi.PaperlessBillDetail;
import io.paperdb.Paper;
import events.AnalyticsTracker;
import events.AppEvent;
import events.EventListener;
import app.billing.BillingHistoryViewModel;
import app.billing.PaymentMethodViewModel;
import loader.LanguageLoader;
import collections.CollectionUtils;
import kl.ListUtils;
import decoration.MenuItemDecoration;
import click.ClickDispatcher;
import app.account.LinkedAccount;
import app.observer.DataObserver;
import app.observer.StatusObserver;
import app.model.BannerMessage;
import utils.DateFormatter;
import app.util.SessionManager;
import app.util.StringUtils;
import app.accountinfo.ActionClickListener;
import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;
import account.AccountSnapshot;
import account.AccountSummary;
import account.PaymentRecord;
import app.billing2.AccountBills;
import app.billing2.ChargeDetails;
import app.billing2.PaymentRequest;
import network.ApiClient;
import app.util.Preconditions;
import session.AppSession;
import app.observers2.BaseFragment;
import app.observers2.ErrorObserver;
import app.observers2.ToolbarConfig;
import logging.ErrorLogger;
import app.billing3.PaymentRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BillingHistoryFragment extends BaseFragment {

    public static final int DEFAULT_TAB = 0;
    /**
     * Set by initViewModels; each use checks for null and throws an uninitialized-property error,
     * so initViewModels must run first.
     */
    public BillingHistoryViewModel billingViewModel;
    public PaymentMethodViewModel payBillViewModel;
    /**
     * When this is null, tab 1 draws an empty list rather than the no-data message, because only a
     * non-null, empty bills list counts as having no bills.
     */
    public AccountBills billingHistory;
    /**
     * 1 means the bills tab and 2 the payments tab; displayHistory stores the tab it drew here,
     * and updateBillingHistory draws nothing for any other value.
     */
    public int historyType = 1;
    public AccountSnapshot accountSummary;
    /**
     * Maps a resource id to its view; getCachedView fills it lazily and clearViewCache empties it
     * so views of a destroyed layout are not reused.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final BillHistoryClickListener billClickListener;
    /**
     * A pending ACH payment shown as the first row of the payments tab; paymentCallback sets it
     * back to null.
     */
    public app.billing2.PaymentRecord pendingPayment;
    /** The filter choices applied to the list; a reload starts again without them. */
    public final ArrayList<Object> filterList = new ArrayList<>();

    /** Hears that the history was reloaded; may be null. */
    public interface RefreshListener {
        void onRefresh();
    }

    public RefreshListener refreshListener;

    /** Hear the choices made when the filter picking is done. */
    public interface MultiSelectListener {
        void onSelected(ArrayList<Object> items);
    }

    public interface SingleSelectListener {
        void onItemSelected(Object item);
    }

    /** The filter picking: the items picked, whether several may be, and who hears them. */
    public final ArrayList<Object> selectedItems = new ArrayList<>();
    public boolean isMultiSelect;
    public MultiSelectListener multiSelectListener;
    public SingleSelectListener singleSelectListener;

    /** Closes this screen once the picking is done. */
    public void dismiss() {
        close();
    }

    /** Reloads the history. */
    public void refresh() {
        refreshData();
    }

    /** The adapter of the list drawn last (null before the first draw). */
    public androidx.recyclerview.widget.RecyclerView.Adapter<?> getItemAdapter() {
        View list = getCachedView(R.id.rcvBillingHistory);
        return list instanceof androidx.recyclerview.widget.RecyclerView ? ((androidx.recyclerview.widget.RecyclerView) list).getAdapter() : null;
    }

    /** Forgets what the last load left (the filter choices) before loading again. */
    public void prepareReload() {
        filterList.clear();
    }

    @Override
    public void refreshData() {
        // Goes through reloadData, so the filter choices are cleared before the pending payment is
        // fetched again.
        reloadData();
    }

    /**
     * Replaces the list with a message: the list is hidden and the text shown.
     */
    public final void showNoData(String message) {
        TextView noDataText = (SCMTextView) getCachedView(R.id.tvNoData);
        if (noDataText != null) {
            noDataText.setText(message);
        }
        View noDataView = (SCMTextView) getCachedView(R.id.tvNoData);
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
        // The list is hidden so only the message shows; displayHistory reverses both visibilities.
        View historyList = (RecyclerView) getCachedView(R.id.rcvBillingHistory);
        if (historyList != null) {
            historyList.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the current tab. Tab 1 shows the no-data text only when the bills list exists and is
     * empty. Tab 2 shows it only when the transactions, the account's pending payments and
     * pendingPayment are all missing or empty. For example, one pending payment with zero
     * transactions still draws the list.
     */
    public final void updateBillingHistory() {
        View historyCard = (LinearLayout) getCachedView(R.id.cvBillingHistory);
        boolean noBills = false;
        if (historyCard != null) {
            // The card is made visible before the tab is checked, even when the message replaces
            // the list.
            historyCard.setVisibility(View.VISIBLE);
        }
        int type = historyType;
        if (type != 1) {
            if (type == 2) {
                AccountBills bills = billingHistory;
                if (StringUtils.orEmptyList(bills != null ? bills.accountTransactions : null).isEmpty()) {
                    AccountSnapshot snapshot = accountSummary;
                    if (StringUtils.orEmptyList(snapshot != null ? snapshot.pendingPayments : null).isEmpty() && pendingPayment == null) {
                        showNoData(getLocalizedLabel(R.string.ML_NoPaymentMade));
                        return;
                    }
                }
                // If billingHistory is null here, displayHistory adds no rows, so the list is
                // drawn empty.
                displayHistory(billingHistory, historyType);
            }
        } else {
            AccountBills bills = billingHistory;
            if (bills != null) {
                ArrayList<PaymentRequest> billList = bills.bills;
                if (billList != null && billList.size() == 0) {
                    noBills = true;
                }
            }
            if (noBills) {
                showNoData(getLocalizedLabel(R.string.ML_Billing_History_NoData));
            } else {
                displayHistory(billingHistory, historyType);
            }
        }
    }

    /**
     * Resolves a label. It takes the resource text and the stored language code (EN by default),
     * then looks the text up as a key in LanguageCache.labels. It falls back to the resource text
     * when no non-empty translation is found.
     */
    public String getLocalizedLabel(int resId) {
        String label = ResourceStrings.getString(resId, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        if (LanguageCache.labels.isEmpty()) {
            // Loads the translations synchronously before the lookup
            LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
            ExecutorService service = Executors.newSingleThreadExecutor();
            // Shutting the executor down after the submit lets the queued task finish and the
            // thread end; future.get then blocks the caller until the load is done.
            Future future = service.submit(loadTask);
            service.shutdown();
            try {
                // An interruption or load failure is only logged, and the lookup continues against
                // whatever the cache then holds.
                future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        String translated = LanguageCache.labels.get(label);
        if (!StringUtils.isNullOrEmpty(translated)) {
            Preconditions.checkNotNull(translated);
            label = translated;
        }
        return label;
    }

    @Override
    public ToolbarConfig createToolbarTitle() {
        // A toolbar title is built only when this fragment is not nested inside another; nested,
        // it returns null.
        if (getParentFragment() == null) {
            return BaseFragment.buildToolbarConfig(this, getLocalizedLabel(R.string.ML_BILLING_Navigation_BillingHistory), null, null, false, 6, null);
        }
        return null;
    }

    @Override
    public void reloadData() {
        // Clears the filter choices first, so the refetch starts without them.
        prepareReload();
        refreshPayBill();
    }

    /**
     * Subscribes this fragment to the view models' data, error, status and refresh streams for its
     * lifecycle; each view model field is checked and throws if initViewModels has not run.
     */
    @Override
    public void observeViewModels() {
        PaymentMethodViewModel paymentMethodViewModel = payBillViewModel;
        if (paymentMethodViewModel == null) {
            Preconditions.throwUninitializedPropertyAccess("payBillViewModel"); throw null;
        }
        paymentMethodViewModel.achDetails.observe(this, new BillingHistoryObserver(this, 0));

        BillingHistoryViewModel billingHistoryViewModel = billingViewModel;
        if (billingHistoryViewModel == null) {
            Preconditions.throwUninitializedPropertyAccess("viewModel"); throw null;
        }
        billingHistoryViewModel.bills.observe(this, new DataObserver(this, 1));

        BillingHistoryViewModel billingHistoryViewModel2 = billingViewModel;
        if (billingHistoryViewModel2 == null) {
            Preconditions.throwUninitializedPropertyAccess("viewModel"); throw null;
        }
        billingHistoryViewModel2.errors.observe(this, new ErrorObserver(this, 3));

        BillingHistoryViewModel billingHistoryViewModel3 = billingViewModel;
        if (billingHistoryViewModel3 == null) {
            Preconditions.throwUninitializedPropertyAccess("viewModel"); throw null;
        }
        billingHistoryViewModel3.status.observe(this, new StatusObserver(this, 3));

        // The same observer instance is registered on both view models' refreshEvents, so a
        // refresh from either one is handled alike.
        BillingHistoryObserver refreshObserver = new BillingHistoryObserver(this, 1);
        AccountViewModel paymentMethodViewModel2 = payBillViewModel;
        if (paymentMethodViewModel2 == null) {
            Preconditions.throwUninitializedPropertyAccess("payBillViewModel"); throw null;
        }
        paymentMethodViewModel2.refreshEvents.observe(this, refreshObserver);

        AccountViewModel billingHistoryViewModel4 = billingViewModel;
        if (billingHistoryViewModel4 != null) {
            billingHistoryViewModel4.refreshEvents.observe(this, refreshObserver);
        } else {
            Preconditions.throwUninitializedPropertyAccess("viewModel"); throw null;
        }
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Registered under codes 8 and 7 here and unregistered under the same codes in onDetach;
        // the two pairs must stay matched.
        AnalyticsTracker.register(8, this, this.paymentCallback);
        AnalyticsTracker.register(7, this, this.reloadListener);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_billing_history, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied after the view is destroyed, so a later getCachedView looks up the
        // new layout rather than returning old views.
        clearViewCache();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AnalyticsTracker.unregister(8, this.paymentCallback);
        AnalyticsTracker.unregister(7, this.reloadListener);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        SegmentedGroup segmentedGroup = (SegmentedGroup) getCachedView(R.id.segmentGroup);
        if (segmentedGroup != null) {
            segmentedGroup.setOnCheckedChangeListener(new RadioGroupSwitchListener(this, 0));
        }
        Context context = getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.rcvBillingHistory);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(R.id.rcvBillingHistory);
        if (recyclerView2 != null) {
            Context context2 = ((RecyclerView) getCachedView(R.id.rcvBillingHistory)).getContext();
            Preconditions.checkNotNullExpressionValue(context2, "rcvBillingHistory.context");
            recyclerView2.addItemDecoration(new MenuItemDecoration(context2, 0, 0, false, false, 0.0f, 0.0f, 126));
        }
        SCMButton sCMButton = (SCMButton) getCachedView(R.id.btnPayBill);
        if (sCMButton != null) {
            sCMButton.setOnClickListener(new ClickDispatcher(this, 7));
        }
        ((IconTextView) getCachedView(R.id.iconFilter)).setOnClickListener(ActionClickListener.ignoredClick);
        // Fetching the pending payment starts as soon as the views are set up.
        refreshPayBill();
        View view2 = getView();
        if (view2 != null) {
            BannerView bannerView = (BannerView) view2.findViewById(R.id.bannerView);
            if (bannerView != null) {
                // Loads the banner message off the main thread and waits for it
                LanguageLoader bannerLoader = new LanguageLoader("Bill PDF", 0);
                // onViewCreated waits in future.get until the loader ends; on interruption or
                // failure the banner is given null.
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(bannerLoader);
                service.shutdown();
                Object result;
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                    result = null;
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                    result = null;
                }
                bannerView.setBannerMessage((BannerMessage) result);
            }
        }
    }

    /**
     * Shows the loader and requests bills and payments for one account. An already selected
     * account is kept; otherwise the first starred linked account is chosen, then the first linked
     * account. With no linked accounts the account number is sent as an empty string.
     */
    public final void requestBillsAndPayments() {
        showLoader();
        BillingHistoryViewModel billingHistoryViewModel = this.billingViewModel;
        if (billingHistoryViewModel == null) {
            Preconditions.throwUninitializedPropertyAccess("viewModel");
            throw null;
        }
        // The linked accounts are read from Paper storage; a missing entry becomes an empty list.
        ArrayList linkedAccounts = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        if (AppSession.selectedAccount == null) {
            Iterator iterator = linkedAccounts.iterator();
            Object starredAccount = null;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (((LinkedAccount) next).starred) {
                    starredAccount = next;
                    break;
                }
            }
            // When no account is starred, starredAccount stays null, so the fallback below
            // applies.
            AppSession.selectedAccount = (LinkedAccount) starredAccount;
        }
        // Falls back to the first linked account when none is starred
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(linkedAccounts);
        }
        LinkedAccount linkedAccount = AppSession.selectedAccount;
        // The chosen account is kept in AppSession.selectedAccount, so later calls reuse it
        // without searching again.
        String accountNumber = StringUtils.orEmpty(linkedAccount == null ? null : linkedAccount.customerAccountId);
        Objects.requireNonNull(billingHistoryViewModel);
        Preconditions.checkNotNullParameter(accountNumber, "accountNumber");
        PaymentRepository repository = billingHistoryViewModel.getRepository();
        Objects.requireNonNull(repository);
        HashMap hashMap = new HashMap();
        hashMap.put("AccountNumber", accountNumber);
        ApiClient.sendRequest(repository, "https://billing-api.example/cisapi/api/v1/GetBillsAndPayments", "IL-CX_048", hashMap, false, false, 0, null, false, 248, null);
    }

    /**
     * Shows the loader and asks the payment view model for the pending ACH payment; it throws if
     * initViewModels has not run.
     */
    public final void refreshPayBill() {
        showLoader();
        PaymentMethodViewModel paymentMethodViewModel = this.payBillViewModel;
        if (paymentMethodViewModel != null) {
            paymentMethodViewModel.fetchPendingAchPayment();
        } else {
            Preconditions.throwUninitializedPropertyAccess("payBillViewModel");
            throw null;
        }
    }

    @Override
    public void initViewModels() {
        this.billingViewModel = new ViewModelProvider(this).get(BillingHistoryViewModel.class);
        this.payBillViewModel = new ViewModelProvider(this).get(PaymentMethodViewModel.class);
    }

    /**
     * Maps a retry tag to its request: IL-CX_043 refetches the pending payment, GET_BILL_HISTORY
     * requests bills and payments, and any other tag does nothing.
     */
    public final void handleActionCode(String action) {
        if (Preconditions.areEqual(action, "IL-CX_043")) {
            refreshPayBill();
        } else if (Preconditions.areEqual(action, "GET_BILL_HISTORY")) {
            requestBillsAndPayments();
        }
    }

    /**
     * Stores the tab, shows the list and rebuilds its adapter. On tab 2 the rows are: the pending
     * ACH payment first, then the account's pending payments whose type equals Automatic ignoring
     * case, then the non-null chargeInfo of each transaction. For example, pendingPayment set,
     * pending payments [Automatic, Manual] and three transactions with one null chargeInfo give 1
     * + 1 + 2 = 4 rows.
     */
    public final void displayHistory(AccountBills data, int tab) {
        this.historyType = tab;
        ArrayList<ModuleItem> _moduleList = new ArrayList<>();
        ArrayList arrayList = new ArrayList();
        SCMTextView sCMTextView = (SCMTextView) getCachedView(R.id.tvNoData);
        if (sCMTextView != null) {
            sCMTextView.setVisibility(View.GONE);
        }
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.rcvBillingHistory);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (data != null) {
            if (tab != 1) {
                if (tab == 2) {
                    app.billing2.PaymentRecord pendingAchPayment = this.pendingPayment;
                    if (pendingAchPayment != null) {
                        // The pending ACH payment is rebuilt as JSON so PaymentRecord.fromJson can
                        // turn it into a row like the others, marked isPending and with its bank
                        // details under checkPayment.
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.put("paymentIdentifier", pendingAchPayment.paymentId);
                        // The amount text is parsed to a double, with 0.0 passed as the fallback.
                        jsonObject.putDouble("paymentAmount", StringUtils.toDoubleOrDefault(pendingAchPayment.paymentAmount, 0.0d, 1));
                        jsonObject.put("paymentDateTime", pendingAchPayment.postDate);
                        Boolean bool = Boolean.TRUE;
                        jsonObject.put("isPending", bool);
                        JsonObject jsonObject2 = new JsonObject();
                        jsonObject2.put("accountNumber", pendingAchPayment.last4Account);
                        jsonObject2.put("bankAccountType", pendingAchPayment.bankAccountType);
                        jsonObject2.put("bankName", pendingAchPayment.institutionName);
                        jsonObject2.put("cancelConfirmationNumber", pendingAchPayment.cancelConfirmationNumber);
                        jsonObject2.put("canBeCancelled", pendingAchPayment.canBeCancelled ? bool : Boolean.FALSE);
                        jsonObject.put("checkPayment", jsonObject2);
                        arrayList.add(PaymentRecord.fromJson(jsonObject));
                    }
                    AccountSnapshot accountSnapshot = this.accountSummary;
                    if (accountSnapshot != null) {
                        ArrayList<PaymentRecord> arrayList2 = accountSnapshot.pendingPayments;
                        if (arrayList2 != null) {
                            // Marks every pending payment in accountSummary as pending, both in
                            // the record and in its source JSON. This changes the shared snapshot
                            // itself, including the Manual ones left out below.
                            for (PaymentRecord paymentRecord3 : arrayList2) {
                                paymentRecord3.pending = true;
                                JsonObject jsonObject3 = paymentRecord3.source;
                                if (jsonObject3 != null) {
                                    jsonObject3.put("isPending", Boolean.TRUE);
                                }
                            }
                        }
                    }
                    AccountSnapshot accountSnapshot2 = this.accountSummary;
                    Iterable<PaymentRecord> pendingPayments = StringUtils.orEmptyList(accountSnapshot2 == null ? null : accountSnapshot2.pendingPayments);
                    ArrayList arrayList3 = new ArrayList();
                    for (PaymentRecord paymentRecord4 : pendingPayments) {
                        if (TextMatcher.isEqual(paymentRecord4.type, "Automatic", true)) {
                            arrayList3.add(paymentRecord4);
                        }
                    }
                    arrayList.addAll(arrayList3);
                    Iterable<ChargeDetails> iterable = data.accountTransactions;
                    ArrayList arrayList4 = new ArrayList();
                    for (ChargeDetails chargeDetails : iterable) {
                        PaymentRecord paymentRecord5 = chargeDetails.chargeInfo;
                        if (paymentRecord5 != null) {
                            arrayList4.add(paymentRecord5);
                        }
                    }
                    // The charges are reordered in place by ListUtils.reorder before they are
                    // appended after the pending rows.
                    ListUtils.reorder(arrayList4);
                    arrayList.addAll(arrayList4);
                    arrayList.trimToSize();
                }
            } else {
                StringUtils.addAllIfNotNull(arrayList, data.bills);
            }
        }
        // Only PaymentRecord rows are kept on tab 2 and only PaymentRequest rows on tab 1; any
        // other tab gives an empty list.
        if (tab != 1) {
            if (tab == 2) {
                for (Object obj2 : arrayList) {
                    if (obj2 instanceof PaymentRecord) {
                        PaymentRecord paymentRecord = (PaymentRecord) obj2;
                        _moduleList.add(new PaymentsAdapter.PaymentsModuleData.PaymentsDataWrapper(paymentRecord));
                    }
                }
            }
        } else {
            for (Object obj2 : arrayList) {
                if (obj2 instanceof PaymentRequest) {
                    PaymentRequest paymentRequest = (PaymentRequest) obj2;
                    _moduleList.add(new BillHistoryAdapter.BillHistoryModuleData.BillHistoryDataWrapper(paymentRequest));
                }
            }
        }
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(R.id.rcvBillingHistory);
        if (recyclerView2 != null) {
            // View type 7 draws bills and 17 draws payments; each call sets a new adapter in place
            // of the previous one.
            ItemBuilder _builder = new ItemBuilder<>();
            _builder.addDelegate(7, new BillHistoryAdapter(this.billClickListener));
            _builder.addDelegate(17, new PaymentsAdapter(new PaymentDetailClickListener(this)));
            recyclerView2.setAdapter(new ItemAdapter(_moduleList, _builder));
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view, or finds it in the current root view and caches it. It returns null
     * when there is no view or the id is absent; misses are not cached, so they are looked up
     * again next time.
     */
    public View getCachedView(int resId) {
        View view = this.viewCache.get(Integer.valueOf(resId));
        if (view == null) {
            View view2 = getView();
            View view3 = null;
            if (view2 != null && (view = view2.findViewById(resId)) != null) {
                this.viewCache.put(Integer.valueOf(resId), view);
                return view;
            }
            view = view3;
        }
        return view;
    }

    public BillingHistoryFragment() {
        DateFormatter.instance.now().getTime();
        // Opens the bill summary screen for a tapped bill. It passes a paperless-bill detail built
        // from accountSummary's holder, active flag and owner, which default to empty or false
        // when missing, plus the bill's request payload.
        this.billClickListener = new BillHistoryClickListener() {
            @Override
            public void onBillHistoryClicked(PaymentRequest billHistory) {
                FragmentActivity activity = BillingHistoryFragment.this.getActivity();
                Intent intent = null;
                if (activity != null) {
                    Intent intent2 = new Intent(activity, BillingSummaryActivity.class);
                    intent2.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "BILLING_SUMMARY");
                    intent = intent2;
                }
                if (intent != null) {
                    PaperlessBillDetail.Factory factory = PaperlessBillDetail.CREATOR;
                    AccountSnapshot accountSnapshot = BillingHistoryFragment.this.accountSummary;
                    AccountSummary accountSummary = accountSnapshot == null ? null : accountSnapshot.account;
                    String holder = StringUtils.orEmpty(accountSummary == null ? null : accountSummary.holder);
                    AccountSnapshot accountSnapshot2 = BillingHistoryFragment.this.accountSummary;
                    AccountSummary accountSummary2 = accountSnapshot2 == null ? null : accountSnapshot2.account;
                    boolean active = StringUtils.orFalse(accountSummary2 == null ? null : accountSummary2.active);
                    AccountSnapshot accountSnapshot3 = BillingHistoryFragment.this.accountSummary;
                    AccountSummary accountSummary3 = accountSnapshot3 == null ? null : accountSnapshot3.account;
                    String owner = accountSummary3 == null ? null : accountSummary3.owner;
                    intent.putExtra("PAPERLESS_BILL_DETAIL", factory.create(holder, active, false, false, StringUtils.orEmpty(owner)).toString());
                }
                if (intent != null) {
                    intent.putExtra("BILL_DETAIL", billHistory.requestPayload.toString());
                }
                BillingHistoryFragment.this.startActivity(intent);
            }
        };
        // Clears the pending payments held by the session snapshot, drops pendingPayment and
        // redraws the current tab, so pending rows leave the payments tab.
        this.paymentCallback = new EventListener() {

            @Override
            public void onEvent(AppEvent appEvent) {
                Preconditions.checkNotNullParameter(appEvent, "event");
                AccountSnapshot accountSnapshot = SessionManager.instance.getAccountSnapshot();
                if (accountSnapshot != null) {
                    ArrayList<PaymentRecord> arrayList = accountSnapshot.pendingPayments;
                    if (arrayList != null) {
                        arrayList.clear();
                    }
                }
                BillingHistoryFragment billingHistoryFragment = BillingHistoryFragment.this;
                billingHistoryFragment.pendingPayment = null;
                billingHistoryFragment.updateBillingHistory();
            }

        };
        // Although registered under code 7, it also checks the event's code and refetches the
        // pending payment only for code 7.
        this.reloadListener = new EventListener() {

            @Override
            public void onEvent(AppEvent appEvent) {
                Preconditions.checkNotNullParameter(appEvent, "event");
                if (appEvent.code == 7) {
                    BillingHistoryFragment billingHistoryFragment = BillingHistoryFragment.this;
                    int defaultTab = BillingHistoryFragment.DEFAULT_TAB;
                    billingHistoryFragment.refreshPayBill();
                }
            }

        };
    }

    /**
     * Both are created in the constructor, before onAttach registers them.
     */
    public EventListener paymentCallback;
    public EventListener reloadListener;
}
