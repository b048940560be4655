/*
 * Shows the AutoPay enrollment screen for the selected account and routes its buttons to the
 * enroll, edit, cancel and delete-recurring flows. The lifecycle drives it. initViewModels must
 * run before observeViewModels, which dereferences the view model fields, attaches observers and
 * builds the recycler adapter. onViewCreated wires the views and reads the customer arguments.
 * loadEnrollmentIfNeeded, called from onViewCreated, onResume and refreshData, asks for AutoPay
 * status only when the session snapshot reports alerts. Views are looked up through
 * findViewCached, and the chosen account is shared through AppSession.selectedAccount, falling
 * back to a starred and then the first saved linked account.
 */
package app.billing4;

import android.app.Activity;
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
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.billing.view.PreLoginEBillActivity;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.collections.CollectionsKt;

import account.AccountSnapshot;
import account.AccountSummary;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.billing.AutoPayViewModel;
import app.billing.BillingHistoryViewModel;
import app.billing.PaymentMethodViewModel;
import app.clicks.ActionClickListener;
import utils.AccountManager;
import app.util.DialogHelper;
import app.util.SessionManager;
import app.util.StringUtils;
import account2.AccountViewModel;
import decoration.SpacingItemDecoration;
import events.AnalyticsTracker;
import events.AppEvent;
import events.EventListener;
import language.LanguageCache;
import app.account.LinkedAccount;
import app.account.ui.FragmentClickListener;
import logging.ErrorLogger;
import app.billing2.AccountFormData;
import app.billing2.EftAccountInfo;
import app.billing2.PaymentRecord;
import app.billing2.SavedCardInfo;
import app.callbacks.BundleCallback;
import app.payment.AutopayDetailsAdapter;
import app.payment.DirectDebitAdapter;
import app.payment.RecurringItemRenderer;
import prefs.AppPreferences;
import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;
import resources.ResourceStrings;
import session.AppSession;
import tasks.LanguageLoadTask;
import app.account.BaseViewModel;

public final class AutoPayFragment extends BaseFragment {

    public static final int INITIAL_POSITION = 0;
    /**
     * Receives delete and enroll actions from the recurring rows; it is handed to
     * RecurringItemRenderer in setupRecyclerView.
     */
    public final RecurringActionListener recurringListener = new RecurringActionListener();
    /**
     * Passed only to the DirectDebitAdapter, which exists only when the user is not logged in; a
     * true selection opens the pre-login e-bill flow.
     */
    public final EligibilityListener eligibilityListener = new EligibilityListener();
    public boolean hasLoaded;
    /**
     * Cache for findViewCached keyed by view id; onDestroyView and clearViewCache empty it so a
     * recreated view hierarchy never gets views from the old one.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Registered with AnalyticsTracker in onAttach and removed in onDetach under the same id, so
     * events reach it only while the fragment is attached.
     */
    public DashboardEventListener dashboardListener = new DashboardEventListener();

    public AutoPayViewModel autoPayViewModel;

    public PaymentMethodViewModel payBillViewModel;

    public BillingHistoryViewModel billingHistoryViewModel;

    public AccountViewModel dashboardViewModel;

    /**
     * Read by getPaymentDate: for an eligible account its payEarly flag moves the date earlier,
     * and while it is null the date stays "Due Date".
     */
    public EftAccountInfo linkedAccount;

    public AccountFormData accountFormData;

    public final ArrayList<PaymentRecord> paymentRecords = new ArrayList<>();

    public PaymentRecord paymentInfo;

    /**
     * Turned into one recurring row per saved card by setupRecyclerView, which copies it into a
     * new list, so later changes show only after another setupRecyclerView call.
     */
    public final ArrayList<SavedCardInfo> recurringItems = new ArrayList<>();

    /**
     * This and the other customer fields start empty, are overwritten from the fragment arguments
     * in onViewCreated and are forwarded by EligibilityListener to the next activity.
     */
    public String customerNumber = "";
    public String dueDateText = "";
    /**
     * The two literals differ, so the comparison is false and the field starts as "11:45 PM CT".
     */
    public String cutoffTime = (Objects.equals("utility_a", "utility_b")) ? "8 PM EST" : "11:45 PM CT";

    public String postCode = "";
    public String customerType = "";
    public String dateOfBirth = "";
    public String abnNumber = "";

    /**
     * Binds a title/value row. Bits of {@code mask} select the default values of the optional arguments.
     */
    public static void bindRow(AutoPayFragment fragment, View view, String title, String value, Boolean showInfo,
                               int mask) {
        TextView valueView = null;
        // Mask bits override arguments: 2 clears the title, 4 puts the literal text "null" as the
        // value, and 8 forces the info flag off; for example, mask 6 binds a null title and the
        // text "null" and keeps showInfo as given.
        if ((mask & 2) != 0) {
            title = null;
        }
        if ((mask & 4) != 0) {
            value = "null";
        }
        Boolean infoVisible = (mask & 8) != 0 ? Boolean.FALSE : showInfo;
        TextView titleView;
        if (view != null) {
            titleView = (TextView) view.findViewById(R.id.tvTitle);
        } else {
            titleView = null;
        }
        if (titleView != null) {
            titleView.setText(title);
        }
        if (view != null) {
            valueView = (TextView) view.findViewById(R.id.tvValue);
        }
        if (valueView != null) {
            valueView.setText(value);
        }
        // The icon is only made visible here and never hidden, so a row whose icon is already
        // visible keeps it when infoVisible is false.
        if (Objects.equals(infoVisible, Boolean.TRUE) && view != null) {
            View infoIcon = (TextView) view.findViewById(R.id.infoIcon);
            if (infoIcon != null) {
                infoIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Same as buildCustomerBundle. */
    public static Bundle createArguments(String customerNumber, String postCode, String customerType,
                                         String dateOfBirth, String abnNumber) {
        return buildCustomerBundle(customerNumber, postCode, customerType, dateOfBirth, abnNumber);
    }

    /**
     * Packs the customer details under the EXTRA_ keys that onViewCreated reads back and that
     * EligibilityListener writes again for the e-bill activity.
     */
    public static final Bundle buildCustomerBundle(String customerNumber, String postCode, String customerType,
                                                   String dateOfBirth, String abnNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_CUSTOMER_NUMBER", customerNumber);
        bundle.putString("EXTRA_POST_CODE", postCode);
        bundle.putString("EXTRA_CUSTOMER_TYPE", customerType);
        bundle.putString("EXTRA_DOB", dateOfBirth);
        bundle.putString("EXTRA_ABN_NUMBER", abnNumber);
        return bundle;
    }

    /**
     * Copies the given extras into a fresh Bundle, so later additions or removals on the caller's
     * bundle do not reach the fragment; a null bundle gives empty arguments and every customer
     * field stays empty.
     */
    public static final AutoPayFragment newInstance(Bundle bundle) {
        AutoPayFragment fragment = new AutoPayFragment();
        Bundle arguments = new Bundle();
        if (bundle != null) {
            arguments.putAll(bundle);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        AnalyticsTracker.register(9, this, dashboardListener);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auto_pay, container, false);
    }

    @Override
    public ToolbarConfig createTitleBarState() {
        // Only a fragment without a parent builds its own toolbar; a nested one returns null.
        Fragment parentFragment = getParentFragment();
        ToolbarConfig toolbarConfig = null;
        if (parentFragment == null) {
            String title = ResourceStrings.getString(R.string.ML_Billing_RecurringBill_Title,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
            // Loads the translated labels synchronously while the cache is still empty
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                // future.get blocks the calling thread until the task ends, and shutdown lets the
                // executor thread stop after this single task; an interruption or a failure inside
                // the task is only logged and the lookup below still runs.
                Future future = service.submit(task);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List labels = (List) result;
            }
            // The resource text is the lookup key; a non-empty translation replaces it, otherwise
            // the resource text stays as the title.
            String label = LanguageCache.labels.get(title);
            if (!StringUtils.isEmpty(label)) {
                title = label;
            }
            toolbarConfig = BaseFragment.buildToolbarConfig(this, title, null, null, false, 14, null);
        }
        return toolbarConfig;
    }

    @Override
    public void refreshData() {
        showProgress();
        AccountViewModel dashboardViewModel2 = this.dashboardViewModel;
        // The linked accounts saved by Paper under "linkedAccounts" are used only to choose an
        // account when the session has none.
        ArrayList<LinkedAccount> linkedAccounts = StringUtils.copyList(
                (ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts"));
        // Choice order: keep the current session account, else the first starred one, else the
        // first in the list. For example, with [A, B starred, C starred] and nothing selected, B
        // is chosen; an empty list leaves it null and a normalized null id is requested.
        if (AppSession.selectedAccount == null) {
            LinkedAccount starredAccount = null;
            for (LinkedAccount account : linkedAccounts) {
                if (account.starred) {
                    starredAccount = account;
                    break;
                }
            }
            AppSession.selectedAccount = starredAccount;
        }
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = CollectionsKt.firstOrNull(linkedAccounts);
        }
        LinkedAccount selectedAccount = AppSession.selectedAccount;
        dashboardViewModel2.requestAccount(
                StringUtils.normalize(selectedAccount != null ? selectedAccount.customerAccountId : null));
        // The title bar and AutoPay status are refreshed right after the account request is
        // issued, without waiting for its result.
        refreshTitleBar();
        loadEnrollmentIfNeeded();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AnalyticsTracker.unregister(9, dashboardListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads status each time the screen comes back to the foreground, in addition to the
        // load that onViewCreated starts.
        loadEnrollmentIfNeeded();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every lookup after the first is served from viewCache, so the repeated calls for this id
        // return the same RecyclerView.
        RecyclerView rcvDirectDebitDetails = (RecyclerView) findViewCached(
                R.id.rcvDirectDebitDetails);

        if (rcvDirectDebitDetails != null) {
            rcvDirectDebitDetails.setHasFixedSize(true);
        }
        RecyclerView rcvDirectDebitDetails2 = (RecyclerView) findViewCached(
                R.id.rcvDirectDebitDetails);
        if (rcvDirectDebitDetails2 != null) {
            rcvDirectDebitDetails2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView rcvDirectDebitDetails3 = (RecyclerView) findViewCached(
                R.id.rcvDirectDebitDetails);
        if (rcvDirectDebitDetails3 != null) {
            ResourceStrings.disableNestedScroll(rcvDirectDebitDetails3);
        }

        RecyclerView rcvDirectDebitDetails4 = (RecyclerView) findViewCached(
                R.id.rcvDirectDebitDetails);
        if (rcvDirectDebitDetails4 != null) {
            rcvDirectDebitDetails4.addItemDecoration(new SpacingItemDecoration(
                    (int) androidx.activity.AppHelpers.c(R.dimen.horizontal_vertical_cell_spacing),
                    0,
                    2));
        }

        // Status loading starts before the arguments are read, because it depends only on the
        // session snapshot.
        loadEnrollmentIfNeeded();

        // The literals differ, so this branch is never taken and the edit button is always shown.
        if (Objects.equals("utility_a", "utility_b")) {
            SCMButton btnEditAutoPayDetails = (SCMButton) findViewCached(
                    R.id.btnEditAutoPayDetails);
            StringUtils.hide(btnEditAutoPayDetails);
        } else {
            SCMButton btnEditAutoPayDetails = (SCMButton) findViewCached(
                    R.id.btnEditAutoPayDetails);
            StringUtils.show(btnEditAutoPayDetails);
        }
        ((SCMButton) findViewCached(R.id.btnEnrollAutoPay)).setOnClickListener(
                EnrollButtonClickListener.INSTANCE);
        SCMButton tvCancelAutoPay = (SCMButton) findViewCached(R.id.tvCancelAutoPay);
        StringUtils.enable(tvCancelAutoPay);
        ((SCMButton) findViewCached(R.id.tvCancelAutoPay)).setOnClickListener(
                v -> { showProgress(); payBillViewModel.fetchPendingAchPayment(); });
        ((SCMButton) findViewCached(R.id.btnEditAutoPayDetails)).setOnClickListener(
                new EnrollClickListener(this, 0));

        // Missing keys default to empty strings; with no arguments at all the fields keep their
        // empty starting values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            var customerNumber = bundle.getString("EXTRA_CUSTOMER_NUMBER", "");
            this.customerNumber = customerNumber;
            var postCode = bundle.getString("EXTRA_POST_CODE", "");
            this.postCode = postCode;
            var customerType = bundle.getString("EXTRA_CUSTOMER_TYPE", "");
            this.customerType = customerType;
            var dateOfBirth = bundle.getString("EXTRA_DOB", "");
            this.dateOfBirth = dateOfBirth;
            var abnNumber = bundle.getString("EXTRA_ABN_NUMBER", "");
            this.abnNumber = abnNumber;
        }

        // Runs last, so the panels reflect the session snapshot once every button is wired.
        updateEnrollmentState();
    }

    /**
     * Shows one of three panels based on the session snapshot: unless paperless is reported true,
     * the not-eligible panel; if paperless with alerts true, the enrolled panel; if paperless
     * without alerts, the enroll panel.
     */
    public final void updateEnrollmentState() {
        Boolean hasAlerts = null;

        SessionManager sessionManager = SessionManager.INSTANCE;
        AccountSnapshot dashboardResponse = sessionManager.getSnapshot();
        AccountSummary account;
        Boolean paperless;
        if (dashboardResponse != null && (account = dashboardResponse.account) != null) {
            paperless = account.paperless;
        } else {
            paperless = null;
        }
        if (!StringUtils.isTrue(paperless)) {
            LinearLayout llNeitherEnrolledNorEligible = (LinearLayout) findViewCached(
                    R.id.llNeitherEnrolledNorEligible);
            StringUtils.show(llNeitherEnrolledNorEligible);
            AccountManager.Companion accountManager = AccountManager.Companion;
            // Here the message carries a contact number chosen by state code; a code missing from
            // the map yields null, which goes through StringUtils.normalize before being joined
            // into the text.
            if (accountManager.isEligible()) {
                TextView tvNotEligibleText = (SCMTextView) findViewCached(R.id.tvNotEligibleText);
                String stateCode = accountManager.getStateCode(true);
                HashMap stateContact = androidx.activity.KotlinHelpers.u("KY", "1-800-555-0101", "MD",
                        "1-800-555-0102");
                stateContact.put("OH", "1-800-555-0103");
                stateContact.put("PA", "1-800-555-0102");
                stateContact.put("VA", "1-800-555-0104");
                stateContact.put("NI", "1-800-555-0105");
                tvNotEligibleText.setText(
                        "We're sorry.\nYou are not eligible to enroll in AutoPay. Please contact customer service at "
                                + StringUtils.normalize((String) stateContact.get(stateCode))
                                + " for more information.");
            } else {
                ((SCMTextView) findViewCached(R.id.tvNotEligibleText)).setText(
                        "We're sorry.\nYou are not eligible to enroll in AutoPay. Please contact us for more information.");
                // The generic message has no number, so link handling is turned on instead.
                SCMTextView sCMTextView = (SCMTextView) findViewCached(R.id.tvNotEligibleText);
                if (sCMTextView != null) {
                    StringUtils.enableLinks(sCMTextView);
                }
            }
            LinearLayout llAutoPayEnrolled = (LinearLayout) findViewCached(R.id.llAutoPayEnrolled);
            StringUtils.hide(llAutoPayEnrolled);
            LinearLayout llAutoPayEnroll = (LinearLayout) findViewCached(R.id.llAutoPayEnroll1);
            StringUtils.hide(llAutoPayEnroll);
        } else {
            AccountSnapshot dashboardResponse2 = sessionManager.getSnapshot();
            if (dashboardResponse2 != null) {
                AccountSummary account2 = dashboardResponse2.account;
                if (account2 != null) {
                    hasAlerts = account2.hasAlerts;
                }
            }
            if (StringUtils.isTrue(hasAlerts)) {
                LinearLayout llNeitherEnrolledNorEligible2 = (LinearLayout) findViewCached(
                        R.id.llNeitherEnrolledNorEligible);
                StringUtils.hide(llNeitherEnrolledNorEligible2);
                LinearLayout llAutoPayEnrolled2 = (LinearLayout) findViewCached(
                        R.id.llAutoPayEnrolled);
                StringUtils.show(llAutoPayEnrolled2);
                LinearLayout llAutoPayEnroll2 = (LinearLayout) findViewCached(R.id.llAutoPayEnroll1);
                StringUtils.hide(llAutoPayEnroll2);
            } else {
                LinearLayout llNeitherEnrolledNorEligible3 = (LinearLayout) findViewCached(
                        R.id.llNeitherEnrolledNorEligible);
                StringUtils.hide(llNeitherEnrolledNorEligible3);
                LinearLayout llAutoPayEnrolled3 = (LinearLayout) findViewCached(R.id.llAutoPayEnrolled);
                StringUtils.hide(llAutoPayEnrolled3);
                LinearLayout llAutoPayEnroll3 = (LinearLayout) findViewCached(R.id.llAutoPayEnroll1);
                StringUtils.show(llAutoPayEnroll3);
            }
        }
    }

    /**
     * Status is requested only when the snapshot reports alerts true; with no snapshot, no account
     * or alerts not true, it returns without showing progress. Because three lifecycle paths call
     * it, one visit to the screen can issue more than one request.
     */
    public final void loadEnrollmentIfNeeded() {
        Boolean hasAlerts;
        AccountSnapshot dashboardResponse2 = SessionManager.INSTANCE.getSnapshot();
        AccountSummary account;
        if (dashboardResponse2 != null && (account = dashboardResponse2.account) != null) {
            hasAlerts = account.hasAlerts;
        } else {
            hasAlerts = null;
        }
        if (!StringUtils.isTrue(hasAlerts)) {
            return;
        }
        showProgress();
        AutoPayViewModel autoPayViewModel2 = this.autoPayViewModel;
        autoPayViewModel2.loadStatus();
    }

    @Override
    public void initViewModels() {
        // Each view model is scoped to this fragment through ViewModelProvider, so it survives
        // configuration changes; observeViewModels needs these fields set first.
        autoPayViewModel = (new ViewModelProvider(this)).get(AutoPayViewModel.class);
        payBillViewModel = (new ViewModelProvider(this)).get(PaymentMethodViewModel.class);
        billingHistoryViewModel = (new ViewModelProvider(this)).get(BillingHistoryViewModel.class);
        dashboardViewModel = (new ViewModelProvider(this)).get(AccountViewModel.class);
    }

    @Override
    public void observeViewModels() {
        AutoPayViewModel autoPayViewModel2 = this.autoPayViewModel;
        // Observers use the fragment itself as lifecycle owner, so they stay registered until the
        // fragment is destroyed rather than its view.
        autoPayViewModel2.statusData.observe(this, new AutoPayStatusObserver(this, 0));
        AutoPayViewModel autoPayViewModel3 = this.autoPayViewModel;
        autoPayViewModel3.enrollData.observe(this, new AutoPayEnrollObserver(this, 0));
        AutoPayViewModel autoPayViewModel4 = this.autoPayViewModel;
        autoPayViewModel4.unenrollData.observe(this, new AutoPayUnenrollObserver(this, 0));
        AutoPayViewModel autoPayViewModel5 = this.autoPayViewModel;
        autoPayViewModel5.paymentMethodsData.observe(this, new PaymentMethodObserver(this, 0));
        PaymentMethodViewModel paymentMethodViewModel = this.payBillViewModel;
        paymentMethodViewModel.achDetails.observe(this, new AutoPayStatusObserver(this, 1));
        AutoPayViewModel autoPayViewModel6 = this.autoPayViewModel;
        autoPayViewModel6.enrollResult.observe(this, new AutoPayEnrollObserver(this, 1));
        BillingHistoryViewModel billingHistoryViewModel2 = this.billingHistoryViewModel;
        billingHistoryViewModel2.unenrollData.observe(this, new AutoPayUnenrollObserver(this, 1));
        AccountViewModel dashboardViewModel2 = this.dashboardViewModel;
        dashboardViewModel2.accountResult.observe(this, new PaymentMethodObserver(this, 1));
        // Builds the recycler adapter from recurringItems as they stand at this point.
        setupRecyclerView();
        // One observer instance is shared by the syncData of all four view models, so their sync
        // updates all go to the same handler.
        AutoPayStatusObserver syncObserver = new AutoPayStatusObserver(this, 2);
        BaseViewModel autoPayViewModel7 = this.autoPayViewModel;
        autoPayViewModel7.syncData.observe(this, syncObserver);
        BaseViewModel payBillViewModel2 = this.payBillViewModel;
        payBillViewModel2.syncData.observe(this, syncObserver);
        BaseViewModel billingHistoryViewModel3 = this.billingHistoryViewModel;
        billingHistoryViewModel3.syncData.observe(this, syncObserver);
        BaseViewModel dashboardViewModel3 = this.dashboardViewModel;
        dashboardViewModel3.syncData.observe(this, syncObserver);
    }

    /**
     * Rows are built in order: one recurring row per saved card, then a single direct-debit row
     * when the user is not logged in. For example, two saved cards and a logged-out user give
     * three rows. Without a view, the recycler lookup returns null and no adapter is set.
     */
    public final void setupRecyclerView() {
        ArrayList<ModuleItem> items = new ArrayList<>();
        if (recurringItems.size() != 0) {
            for (SavedCardInfo item : recurringItems) {
                FragmentManager childFragmentManager = getChildFragmentManager();
                items.add(new RecurringItemRenderer.Module.Item(item, childFragmentManager));
            }
        }
        if (!AppPreferences.getBoolean("com.pelnelio.scm.isLogin")) {
            items.add(new DirectDebitAdapter.DirectDebitModule.DirectDebitItem(""));
        }
        RecyclerView rcvDirectDebitDetails = (RecyclerView) findViewCached(
                R.id.rcvDirectDebitDetails);
        if (rcvDirectDebitDetails != null) {
            ItemBuilder itemBuilder = new ItemBuilder();
            RecurringItemRenderer.Listener listener = recurringListener;
            // Renderers are registered under the keys 12, 11 and 16, and the last one only when
            // the user is logged out, matching the direct-debit row above.
            itemBuilder.register(12, new RecurringItemRenderer(listener));
            itemBuilder.register(11, new AutopayDetailsAdapter());
            if (!AppPreferences.getBoolean("com.pelnelio.scm.isLogin")) {
                DirectDebitAdapter.DirectDebitCallback callback = eligibilityListener;
                itemBuilder.register(16, new DirectDebitAdapter(true, callback));
            }
            // Each call replaces any previous adapter with a new ItemAdapter over a fresh list.
            rcvDirectDebitDetails.setAdapter(new ItemAdapter(items, itemBuilder));
        }
    }

    /**
     * An eligible account pays early only when the linked account's payEarly is set, and an
     * ineligible one only when its state code is PA. For example, eligible with linkedAccount null
     * gives "Due Date", and ineligible in PA gives "5 days prior to bill due date".
     */
    public final String getPaymentDate() {
        AccountManager.Companion accountManager = AccountManager.Companion;
        boolean isEligible = accountManager.isEligible();
        if (isEligible) {
            if (StringUtils.isTrue(linkedAccount != null ? Boolean.valueOf(linkedAccount.payEarly) : null)) {
                return "5 days prior to bill due date";
            }
        } else if (Objects.equals(accountManager.getStateCode(true), "PA")) {
            return "5 days prior to bill due date";
        }
        return "Due Date";
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Only successful lookups are cached: a miss returns null and is searched again on the next
     * call, and with no view attached nothing is cached.
     */
    public View findViewCached(final int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    private final class RecurringActionListener implements RecurringItemRenderer.Listener {

        @Override
        public void onDeleteRecurring(String recurringId) {
            DialogHelper.Companion dialogHelper = DialogHelper.Companion;
            String message = getLocalizedString(R.string.ML_Billing_Recurring_Msg_CnfrmDel);
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            BaseFragment fragment = AutoPayFragment.this;
            ActionClickListener deleteListener = new ActionClickListener(fragment, recurringId, 5);
            DialogHelper.Companion.show(dialogHelper,
                    message,
                    activity,
                    null,
                    false,
                    fragment.getLocalizedString(R.string.ML_EFFICIENCY_Yes),
                    deleteListener,
                    "No",
                    null,
                    null,
                    null,
                    false,
                    0.0f,
                    false,
                    0,
                    false,
                    32652);
        }

        @Override
        public void onEnrollAutoPay() {
            // Does nothing without a module callback; otherwise it opens the enroll flow in edit
            // mode with the date text from getPaymentDate.
            BundleCallback navigator = getModuleCallback();
            if (navigator != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("com.pelnelio.scm.isEdit", true);
                bundle.putString("com.pelnelio.scm.ni.paymentDate", getPaymentDate());
                navigator.onResult("ENROLL_AUTO_PAY", bundle);
            }
        }
    }

    /**
     * A blank message falls back to the default unenroll question and an empty third argument; a
     * non-blank message is shown with the default question as the third argument. The dialog is
     * skipped when the fragment is detached, and confirming runs an EnrollClickListener built with
     * 1.
     */
    public final void confirmUnenroll(final String message) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            DialogHelper.Companion.show(DialogHelper.Companion,
                    StringUtils.isNotBlank(message) ? message : "Are you sure you want to unenroll in AutoPay?",
                    activity,
                    !StringUtils.isNotBlank(message) ? "" :
                            "Are you sure you want to unenroll in AutoPay?",
                    false,
                    getLocalizedString(R.string.ML_EFFICIENCY_UnenrollAutoPay),
                    new EnrollClickListener(this, 1),
                    getLocalizedString(R.string.ML_EFFICIENCY_CancelAutoPay),
                    null, null, null, false, 0.0f, false, 0, false, 32648);
        }
    }

    private final class EligibilityListener implements DirectDebitAdapter.DirectDebitCallback {
        @Override
        public void onSelected(boolean selected) {
            // Only a true selection acts; the extras reuse the EXTRA_ keys of buildCustomerBundle,
            // so the next screen reads the same customer details.
            if (selected) {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_CUSTOMER_NUMBER", customerNumber);
                bundle.putString("EXTRA_POST_CODE", postCode);
                bundle.putString("EXTRA_CUSTOMER_TYPE", customerType);
                bundle.putString("EXTRA_DOB", dateOfBirth);
                bundle.putString("EXTRA_ABN_NUMBER", abnNumber);

                Activity activity = getActivity();
                if (activity != null) {
                    Fragment fragment = AutoPayFragment.this;
                    Intent intent = new Intent(activity, PreLoginEBillActivity.class);
                    intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "E_BILL_STEP_2");
                    intent.putExtra("ISFROMDIRECTDEBIT", true);
                    intent.putExtras(bundle);
                    fragment.startActivity(intent);
                    // Finishing the current activity removes it from the back stack, so going back
                    // from the e-bill step does not return here.
                    activity.finish();
                }
            }
        }
    }

    private final class DashboardEventListener implements EventListener {
        @Override
        public void onDashboardEvent(AppEvent event) {
            // 9 is the event registered in onAttach
            if (event.type == 9) {
                // Repeats the account choice of refreshData but, unlike it, refreshes neither the
                // title bar nor the AutoPay status.
                showProgress();
                AccountViewModel dashboardViewModel2 = AutoPayFragment.this.dashboardViewModel;
                ArrayList<LinkedAccount> linkedAccounts = StringUtils.copyList(
                        (ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts"));
                if (AppSession.selectedAccount == null) {
                    LinkedAccount starredAccount = null;
                    for (LinkedAccount account : linkedAccounts) {
                        if (account.starred) {
                            starredAccount = account;
                            break;
                        }
                    }
                    AppSession.selectedAccount = starredAccount;
                }
                if (AppSession.selectedAccount == null) {
                    AppSession.selectedAccount = CollectionsKt.firstOrNull(linkedAccounts);
                }
                LinkedAccount selectedAccount = AppSession.selectedAccount;
                dashboardViewModel2.requestAccount(
                        StringUtils.normalize(selectedAccount != null ? selectedAccount.customerAccountId : null));
            }
        }
    }
}
