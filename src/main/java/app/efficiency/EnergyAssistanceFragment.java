/*
 * Builds an energy assistance form that shows the zip code of the session's utility account and
 * three picker fields for typical monthly bill, household size and annual household income, each
 * with a required validator and its own click listener. onViewCreated first makes sure AppSession
 * holds an account, fetching the account list synchronously when it does not. It then builds the
 * fields, resets the option lists and posts a GetAllMastersMob request through the view model.
 * Views are looked up through findViewCached, whose cache is cleared when the view is destroyed,
 * and the toolbar title is translated through the shared LanguageCache.
 */
package app.efficiency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.efficiency2.ApiRequest;
import app.billing.actions.FinishClickListener;
import app.billing.paymentlocation.ClickDispatchListener;
import app.billing.review.ClickDispatcher;
import app.billing.review.PaymentClickListener;
import compat.ColorResources;
import config.AppConfig;
import utils.AccountManager;
import app.util.SessionManager;
import app.util.StringUtils;
import viewmodel.EfficiencyViewModel;
import app.account.AccountFetcher;
import app.fonticon.IconFont;
import app.fonticon.FormField;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import app.account.UtilityAccount;
import network.ApiClient;
import app.observers.DispatchObserver;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import session.AppSession;
import resources.ResourceStrings;
import app.validation.ValidationResult;
import validation.RequiredValidator;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class EnergyAssistanceFragment extends BaseFragment {
    public static final int DEFAULT_INDEX;
    /**
     * Null until initViewModel runs, and both observeViewModel and onViewCreated dereference it.
     */
    public EfficiencyViewModel viewModel;
    /**
     * Each of these three fields stays null when onViewCreated ran without an attached activity.
     */
    public FormField monthlyBillCard;
    public FormField householdSizeCard;
    public FormField incomeCard;

    /** The three fields Next validates: household size, annual income and the monthly bill. */
    public FormField getHouseholdSizeField() {
        return householdSizeCard;
    }

    public FormField getAnnualIncomeField() {
        return incomeCard;
    }

    public FormField getAccountHolderField() {
        return monthlyBillCard;
    }
    public OptionItem selectedMonthlyBill;
    public OptionItem selectedHouseholdSize;
    public OptionItem selectedIncome;
    /**
     * Emptied by setupOptions on every view creation, so entries never carry over from an earlier
     * view.
     */
    public final ArrayList<OptionItem> monthlyBillOptions = new ArrayList<OptionItem>();
    public final ArrayList<OptionItem> householdSizeOptions = new ArrayList<OptionItem>();
    public final ArrayList<OptionItem> incomeOptions = new ArrayList<OptionItem>();
    /**
     * Built once per fragment instance and attached to the matching field in onViewCreated, so a
     * recreated view reuses the same listener objects.
     */
    public final View.OnClickListener monthlyBillClickListener = new PaymentClickListener(this, 16);
    public final View.OnClickListener householdSizeClickListener = new FinishClickListener(this, 13);
    public final View.OnClickListener incomeClickListener = new ClickDispatchListener(this, 20);
    /**
     * Maps a view id to its view in the current layout. It is cleared in onDestroyView and
     * clearViews so views from a destroyed layout are not handed out.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public ToolbarConfig createToolbarConfig() {
        // The untranslated title is also the lookup key into the translated labels.
        String string = ResourceStrings.getString(R.string.ML_ENERGY_ASSISTANCE, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Falls back to "EN" when no language code is stored.
        final String languageCode = (String) AppConfig.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        // Load the translated labels once if they are not cached yet
        if (LanguageCache.labels.isEmpty()) {
            final LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            // The task runs on a fresh single-thread executor, but future.get blocks the calling
            // thread until it ends, and shutdown lets that thread stop once the task is done.
            // Interruption or a failing task is only logged, so the cache may stay empty, and then
            // the untranslated title is used.
            final ExecutorService service = Executors.newSingleThreadExecutor();
            final Future future = service.submit(task);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            final List loaded = (List) result;
        }
        final String localized = LanguageCache.labels.get(string);
        // A missing or empty translation keeps the resource text.
        if (!StringUtils.isNullOrEmpty(localized)) {
            string = localized;
        }
        return BaseFragment.buildToolbarConfig$default(this, string, null, null, false, 14, null);
    }

    @Override
    public void observeViewModel() {
        viewModel.outageState.observe(this, new DispatchObserver(this, 8));
        viewModel.dataState.observe(this, new SwitchingObserver(this, 2));
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // The view is not attached to the container here because the fragment framework adds the
        // returned view itself.
        return layoutInflater.inflate(R.layout.fragment_energy_assistance, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        final TextView scmTextView = (SCMTextView) this.findViewCached(R.id.tvZipCode);
        // The account list is fetched only when the session holds no account, and the call blocks
        // until AccountFetcher returns. On interruption or failure the result stays an empty list,
        // so the session account ends up null.
        if (AppSession.utilityAccount == null) {
            final AccountFetcher fetcher = AccountFetcher.INSTANCE;
            Object result = new ArrayList<>();
            final ExecutorService service = Executors.newSingleThreadExecutor();
            final Future future = service.submit(fetcher);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            final ArrayList call = (ArrayList) result;
            // Example: [inactive A, active B, active C] picks B, [inactive A, inactive B] falls
            // back to A, and an empty list gives null.
            final int size = call.size();
            int n = 0;
            // Prefer the first active account, else fall back to the first one
            while (true) {
                UtilityAccount currentAccount;
                if (n < size) {
                    if (!((UtilityAccount) call.get(n)).isActive()) {
                        ++n;
                        continue;
                    }
                    currentAccount = (UtilityAccount) call.get(n);
                }
                else {
                    currentAccount = call.size() > 0 ? (UtilityAccount) call.get(0) : null;
                }
                // Storing the choice in the session means later views skip the fetch.
                AppSession.utilityAccount = currentAccount;
                break;
            }
        }
        final UtilityAccount currentAccount2 = AppSession.utilityAccount;
        String zipCode;
        if (currentAccount2 != null) {
            zipCode = currentAccount2.getZipCode();
        }
        else {
            zipCode = null;
        }
        // A null zip code leaves the view empty.
        scmTextView.setText(zipCode);
        final FragmentActivity activity = this.getActivity();
        FormField monthlyBillCard2;
        // Each field below is built only while an activity is attached. It gets a right-arrow icon
        // in black, a localized title, one required validator carrying the message shown when
        // nothing is picked, and its listener.
        if (activity != null) {
            final ExSCMTextView exSCMTextView = (ExSCMTextView) this.findViewCached(R.id.tvAverageMonthlyBill);
            final FormField monthlyBillCard = new FormField(activity, exSCMTextView);
            monthlyBillCard.setDimensions(1, 1);
            final String string = GlobalAccess.getSCMMobileApp().getResources().getString(R.string.scm_arrow_right);
            FormField.setIcon$default(monthlyBillCard, string, null, ColorResources.Companion.getColor(activity, R.color.textColorBlack1), IconFont.ARROW_RIGHT, 2);
            monthlyBillCard.setTitle(this.getLocalizedString(R.string.ML_Typical_monthly_energy));
            final ValidationResult[] validators = new ValidationResult[1];
            validators[0] = new RequiredValidator(this.getLocalizedString(R.string.ML_Select_Monthly_Bill), true);
            monthlyBillCard.setValidators(validators);
            monthlyBillCard.setOnClickListener(this.monthlyBillClickListener);
            monthlyBillCard2 = monthlyBillCard;
        }
        else {
            monthlyBillCard2 = null;
        }
        this.monthlyBillCard = monthlyBillCard2;
        // Same steps as the monthly bill field, with household size texts and listener.
        final FragmentActivity activity2 = this.getActivity();
        FormField householdSizeCard;
        if (activity2 != null) {
            final ExSCMTextView exSCMTextView2 = (ExSCMTextView) this.findViewCached(R.id.tvHouseHoldSize);
            final FormField householdSizeCard2 = new FormField(activity2, exSCMTextView2);
            householdSizeCard2.setDimensions(1, 1);
            final String string2 = GlobalAccess.getSCMMobileApp().getResources().getString(R.string.scm_arrow_right);
            FormField.setIcon$default(householdSizeCard2, string2, null, ColorResources.Companion.getColor(activity2, R.color.textColorBlack1), IconFont.ARROW_RIGHT, 2);
            householdSizeCard2.setTitle(this.getLocalizedString(R.string.ML_lowincome_householdsizes));
            final ValidationResult[] validators2 = new ValidationResult[1];
            validators2[0] = new RequiredValidator(this.getLocalizedString(R.string.ML_Select_HouseHold_Size), true);
            householdSizeCard2.setValidators(validators2);
            householdSizeCard2.setOnClickListener(this.householdSizeClickListener);
            householdSizeCard = householdSizeCard2;
        }
        else {
            householdSizeCard = null;
        }
        this.householdSizeCard = householdSizeCard;
        // Same steps again, for the income range field.
        final FragmentActivity activity3 = this.getActivity();
        FormField incomeCard;
        if (activity3 != null) {
            final ExSCMTextView exSCMTextView3 = (ExSCMTextView) this.findViewCached(R.id.tvAnnualHouseHoldIncome);
            final FormField incomeCard2 = new FormField(activity3, exSCMTextView3);
            incomeCard2.setDimensions(1, 1);
            final String string3 = GlobalAccess.getSCMMobileApp().getResources().getString(R.string.scm_arrow_right);
            FormField.setIcon$default(incomeCard2, string3, null, ColorResources.Companion.getColor(activity3, R.color.textColorBlack1), IconFont.ARROW_RIGHT, 2);
            incomeCard2.setTitle(this.getLocalizedString(R.string.ML_lowincome_Householdinc));
            final ValidationResult[] validators3 = new ValidationResult[1];
            validators3[0] = new RequiredValidator(this.getLocalizedString(R.string.ML_Select_Income_Range), true);
            incomeCard2.setValidators(validators3);
            incomeCard2.setOnClickListener(this.incomeClickListener);
            incomeCard = incomeCard2;
        }
        else {
            incomeCard = null;
        }
        this.incomeCard = incomeCard;
        final SCMButton scmButton = (SCMButton) this.findViewCached(R.id.btnNext);
        scmButton.setOnClickListener(new ClickDispatcher(this, 21));
        // Runs before the request so the lists are empty and progress is showing while the reply
        // is awaited.
        this.setupOptions();
        final ApiRequest createRequest = viewModel.createRequest();
        // Each missing account value is sent as an empty string, never as null. These values come
        // from AccountManager.repository, not from AppSession.selectedAccount chosen above.
        final HashMap parameters = new HashMap();
        final AccountManager.AccountRepository repository = AccountManager.repository;
        final UtilityAccount currentAccount3 = repository.getCurrentAccount();
        String accountNumber;
        if (currentAccount3 != null) {
            accountNumber = currentAccount3.getAccountNumber();
        }
        else {
            accountNumber = null;
        }
        if (accountNumber == null) {
            accountNumber = "";
        }
        parameters.put("AccountNumber", accountNumber);
        final UtilityAccount currentAccount4 = repository.getCurrentAccount();
        String zipCode2;
        if (currentAccount4 != null) {
            zipCode2 = currentAccount4.getZipCode();
        }
        else {
            zipCode2 = null;
        }
        if (zipCode2 == null) {
            zipCode2 = "";
        }
        parameters.put("ZipCode", zipCode2);
        final SessionManager instance2 = SessionManager.instance;
        // Only the session code is passed through StringUtils.encode; the token is sent as
        // SessionManager returns it.
        parameters.put("SessionCode", StringUtils.encode(instance2.getSessionCode()));
        final UtilityAccount currentAccount5 = repository.getCurrentAccount();
        String userId;
        if (currentAccount5 != null) {
            userId = currentAccount5.getUserId();
        }
        else {
            userId = null;
        }
        if (userId == null) {
            userId = "";
        }
        parameters.put("UserId", userId);
        parameters.put("Token", instance2.getToken());
        // Posts to UserLogin/GetAllMastersMob tagged GetAllMastersMob, and this method reads no
        // result from the call.
        ApiClient.call$default(createRequest, "UserLogin/GetAllMastersMob", "GetAllMastersMob", parameters, null, null, false, false, 0, null, false, 1016, null);
    }

    /**
     * The three option lists are filled from the masters reply requested next, so they start empty
     * and the progress shows until that reply arrives.
     */
    private void setupOptions() {
        monthlyBillOptions.clear();
        householdSizeOptions.clear();
        incomeOptions.clear();
        showProgress();
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider scoped to this fragment returns the same EfficiencyViewModel for as
        // long as the fragment's view model store lives, including across configuration changes.
        this.viewModel = new ViewModelProvider(this).get(EfficiencyViewModel.class);
    }

    @Override
    public void clearViews() {
        // Drops cached views so the next findViewCached call looks them up in the current layout.
        this.viewCache.clear();
    }

    // Finds a view in the fragment's layout once and caches it by id
    public View findViewCached(final int n) {
        // Returns null when there is no root view or the id is not in it, and misses are not
        // cached, so a later call looks again. A hit is returned without checking the current
        // layout, which is why the cache has to be cleared along with the view.
        final Map<Integer, View> viewCache = this.viewCache;
        View view1;
        final View view = viewCache.get(n);
        if (view == null) {
            final View view2 = this.getView();
            if (view2 == null || (view1 = view2.findViewById(n)) == null) {
                return null;
            }
            viewCache.put(n, view1);
        }
        else {
            view1 = view;
        }
        return view1;
    }
}
