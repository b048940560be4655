/*
 * Shows a customer's e-billing and direct-debit details in a list and lets them change how bills
 * are delivered. The customer identity arrives as fragment arguments made by buildArguments. When
 * no customer number is given, onViewCreated falls back to the session's utility account, fetching
 * and choosing one first if none is cached. Each onResume calls loadEBillData, which asks the view
 * model to fetch data for the stored identity. Tapping a bill row opens EbillEditDialog, and its
 * result posts a SetBillDelivery request. Declining direct debit hands the same identity to the
 * pre-login direct-debit activity and closes this one.
 */
package app.billing4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.EBillViewModel;
import app.billing2.AccountFormView;
import app.billing3.PaymentRepository;
import app.observer.DispatchObserver;
import app.observer.DispatchingObserver;
import app.observer.ObserverDispatcher;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.payment.DirectDebitAdapter;
import app.payment.EBillAdapter;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.billing.view.PreLoginDirectDebitActivity;
import logging.ErrorLogger;
import app.account.UtilityAccount;
import network.ApiClient;
import prefs.AppPreferences;
import session.AppSession;
import app.account.AccountFetcher;
import resources.ResourceStrings;
import app.util.SessionManager;
import app.util.StringUtils;
import account.AccountViewModel;
import decoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class AutoPayEBillingFragment extends BaseFragment {
    public static final int NO_VALUE = 0;
    /**
     * Null until initViewModel runs. observeData, loadEBillData and the edit callback all
     * dereference it, so initViewModel must come first.
     */
    public EBillViewModel viewModel;
    /**
     * These identity fields start as empty strings so they can go into bundles with no null
     * checks. onViewCreated overwrites them from the arguments.
     */
    public String customerNumber = "";
    public String postCode = "";
    public String customerType = "";
    public String dob = "";
    public String abnNumber = "";
    public final ArrayList<AccountFormView> eBillItems = new ArrayList<>();
    /**
     * Handles a tapped row. It ignores the fragmentManager argument and shows the dialog on this
     * fragment's child manager, so the dialog belongs to this fragment.
     */
    public final EBillAdapter.ItemCallback itemSelectionCallback = new EBillAdapter.ItemCallback() {
        @Override
        public void onItemSelected(AccountFormView data, FragmentManager fragmentManager) {
            String selectedCustomerNumber = customerNumber;
            // This reads a field that is declared further down. That is fine because the read
            // happens on tap, after construction has finished, so the field is already set.
            EbillEditDialog.ResultCallback resultCallback = eBillEditCallback;
            FragmentManager childFragmentManager = getChildFragmentManager();
            EbillEditDialog dialog = new EbillEditDialog();
            dialog.setListener(resultCallback);
            Bundle bundle = new Bundle();
            // String.valueOf turns a null rawJson into the text "null" rather than passing null
            // through.
            bundle.putString("extra_data", String.valueOf(data.rawJson));
            bundle.putString("EXTRA_CUSTOMER_NUMBER", selectedCustomerNumber);
            dialog.setArguments(bundle);
            dialog.show(childFragmentManager, "ItemSelectionDialogFragment");
        }
    };
    public final DirectDebitAdapter.DirectDebitCallback accountSelectionCallback = new DirectDebitAdapter.DirectDebitCallback() {

        @Override
        public void onSelected(boolean isSelected) {
            // Only a false selection leaves this screen. The five identity values become extras,
            // the direct-debit activity opens at step 2 with the e-billing flag set, and the host
            // activity finishes so Back does not return here.
            if (!isSelected) {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_CUSTOMER_NUMBER", customerNumber);
                bundle.putString("EXTRA_POST_CODE", postCode);
                bundle.putString("EXTRA_CUSTOMER_TYPE", customerType);
                bundle.putString("EXTRA_DOB", dob);
                bundle.putString("EXTRA_ABN_NUMBER", abnNumber);
                // A detached fragment has no activity, and then the tap does nothing.
                Activity activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, PreLoginDirectDebitActivity.class);
                    intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "DIRECT_DEBIT_STEP_2");
                    intent.putExtra("ISFROMEBILL", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    activity.finish();
                }
            }
        }
    };
    /**
     * Turns the dialog's choice into a pre-login SetBillDelivery request for the current customer
     * number. Progress is shown first, and nothing in this method hides it.
     */
    public final EbillEditDialog.ResultCallback eBillEditCallback = new EbillEditDialog.ResultCallback() {
        @Override
        public void onSelected(String billingOptCode, boolean allEbillingEnable, String emailId, String utilityaccountNo) {
            showProgress();
            EBillViewModel eBillViewModel = viewModel;
            String selectedCustomerNumber = customerNumber;
            // If the view model has no repository yet, requireNonNull throws after the progress
            // indicator is already showing.
            PaymentRepository repository = (PaymentRepository) eBillViewModel.repository.getValue();
            Objects.requireNonNull(repository);
            HashMap<String, Object> params = new HashMap<>();
            params.put("BillDeliveryOpt", billingOptCode);
            params.put("IsSelectedAllAcc", allEbillingEnable);
            params.put("EmailId_BillDelivery", emailId);
            params.put("Utilityaccountnumber", utilityaccountNo);
            // Sends the stored language code, or "EN" when none is saved.
            params.put("LanguageCode", (String) AppPreferences.get$default("com.pelnelio.scm.language_code", "EN", null, 4));
            // UserId and IsPrelogin go out as the strings "0" and "1", while IsSelectedAllAcc goes
            // out as a boolean.
            params.put("UserId", "0");
            params.put("IsPrelogin", "1");
            params.put("CustomerNo", selectedCustomerNumber);
            ApiClient.request$default(repository, "Account/SetBillDelivery", "SET_BILLING_INFO", params, null, null,
                    false, false, 0, null, false, 1016, null);
        }
    };

    /**
     * Uses the same five keys that onViewCreated reads back. A null value put here is read back as
     * "" because getString with a default also replaces an explicit null.
     */
    public static final Bundle buildArguments(String customerNumber, String postCode, String customerType, String dob, String abnNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_CUSTOMER_NUMBER", customerNumber);
        bundle.putString("EXTRA_POST_CODE", postCode);
        bundle.putString("EXTRA_CUSTOMER_TYPE", customerType);
        bundle.putString("EXTRA_DOB", dob);
        bundle.putString("EXTRA_ABN_NUMBER", abnNumber);
        return bundle;
    }

    @Override
    public ToolbarConfig createHeaderConfig() {
        if (SessionManager.INSTANCE.isLoggedIn()) {
            // Upper-casing with Locale.ROOT keeps the title the same whatever the device language.
            String upperCase = "E-Billing".toUpperCase(Locale.ROOT);
            return BaseFragment.toolbarConfig$default(this, upperCase, null, null, false, 14, null);
        }
        String upperCase = "E-Billing".toUpperCase(Locale.ROOT);
        return BaseFragment.simpleToolbarConfig$default(this, upperCase, false, null, 6, null);
    }

    @Override
    public void observeData() {
        // Each observer is bound to this fragment's lifecycle, so updates stop once the fragment
        // is destroyed.
        viewModel.eBills.observe(this, new ObserverDispatcher(this, 8));
        viewModel.billingInfoResult.observe(this, new DispatchingObserver(this, 5));
        // errorMessage is reached through the AccountViewModel type that EBillViewModel is
        // assigned to.
        AccountViewModel baseViewModel = viewModel;
        baseViewModel.errorMessage.observe(this, new ObserverDispatcher(this, 5));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_auto_pay, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, so data is fresh after the edit dialog or
        // another screen. onViewCreated has already resolved customerNumber before the first
        // resume.
        loadEBillData();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findCachedView returns null if the layout lacks this id, and the list setup is then
        // skipped.
        RecyclerView rcvDirectDebitDetails = (RecyclerView) findCachedView(R.id.rcvDirectDebitDetails);
        if (rcvDirectDebitDetails != null) {
            rcvDirectDebitDetails.setHasFixedSize(true);
            rcvDirectDebitDetails.setLayoutManager(new LinearLayoutManager(getContext()));
            ResourceStrings.disableAnimations(rcvDirectDebitDetails);
            rcvDirectDebitDetails.addItemDecoration(new SpacingItemDecoration(
                    (int) androidx.activity.AppHelpers.c(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }

        Bundle bundle = getArguments();
        String selectedAccountNumber = "";
        // Keys missing from the arguments leave the fields as "".
        if (bundle != null) {
            customerNumber = bundle.getString("EXTRA_CUSTOMER_NUMBER", "");
            postCode = bundle.getString("EXTRA_POST_CODE", "");
            customerType = bundle.getString("EXTRA_CUSTOMER_TYPE", "");
            dob = bundle.getString("EXTRA_DOB", "");
            abnNumber = bundle.getString("EXTRA_ABN_NUMBER", "");
        }

        // The session fallback runs only when no customer number came in the arguments.
        if (StringUtils.isNullOrEmpty(customerNumber)) {
            // When the session has no account, the fetcher runs on a single-thread executor and
            // this thread waits on future.get. Calling shutdown right after submit still lets the
            // submitted task finish.
            if (AppSession.utilityAccount == null) {
                AccountFetcher fetcher = AccountFetcher.INSTANCE;
                Object result = new ArrayList<>();
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(fetcher);
                service.shutdown();
                // If the wait is interrupted or the task fails, the error is logged and result
                // stays an empty list, so no account is chosen.
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                // With [inactive A, active B] the loop picks B. With [inactive A, inactive C] it
                // falls back to A. An empty list gives null.
                ArrayList accounts = (ArrayList) result;
                // Prefer the first active account, otherwise fall back to the first one
                UtilityAccount activeAccount = null;
                boolean found = false;
                for (int i = 0, size = accounts.size(); i < size; i++) {
                    if (((UtilityAccount) accounts.get(i)).isActive()) {
                        activeAccount = (UtilityAccount) accounts.get(i);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    activeAccount = accounts.size() > 0 ? (UtilityAccount) accounts.get(0) : null;
                }
                // The choice is cached in the session for later screens. A null result means the
                // fetch runs again next time.
                AppSession.utilityAccount = activeAccount;
            }
            UtilityAccount currentAccount = AppSession.utilityAccount;
            if (currentAccount != null) {
                String accountNumber = currentAccount.getAccountNumber();
                if (accountNumber != null) {
                    selectedAccountNumber = accountNumber;
                }
            }
            // Ends as the account's number, or "" when there is no account or it has no number.
            customerNumber = selectedAccountNumber;
        }
    }

    /**
     * Shows progress before the fetch, and is called from onResume with whatever identity the
     * fields hold.
     */
    public final void loadEBillData(){
        showProgress();
        viewModel.fetchDirectDebit(customerNumber, postCode, customerType, dob, abnNumber);
    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(EBillViewModel.class);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache drops references to the destroyed views, so a recreated view is
        // looked up again and not served stale.
        viewCache.clear();
    }

    /**
     * Maps a view id to a view found in the current view hierarchy. It is emptied when the view is
     * destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    /**
     * Returns the cached view if there is one. Otherwise it searches getView() and caches only a
     * non-null hit. It returns null before the view exists or when the id is absent, and since
     * misses are not cached, later calls try again.
     */
    public View findCachedView(int resId) {
        View v = viewCache.get(resId);
        if (v == null) {
            View view = getView();
            if (view != null) {
                v = view.findViewById(resId);
                if (v != null) viewCache.put(resId, v);
            }
        }
        return v;
    }
}
