/*
 * Fragment for a level-pay plan. It builds a translated toolbar title, starts the average-bill and
 * enroll requests through LevelPayViewModel when the view is created, assembles a long plan
 * description from string resources, and binds the account address, number and amount.
 * observeViewModel routes each LiveData result to observer classes, each given this fragment and
 * an integer code, while the buttons and the terms container get click dispatchers.
 * handleLevelPayEvent repeats the same view-model calls by command name, for example from
 * LevelPayCommandListener. Views are looked up once and kept in viewCache, which is cleared when
 * the view is destroyed so views from an old layout are not reused.
 */
package app.billing4;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.observers2.BaseFragment;
import app.observers2.ClickDispatcher;
import app.billing4.ResultObserver;
import app.observers2.ToolbarConfig;

import app.ui.click.ClickRouter;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import fragments.FragmentListUtils;

import language.LanguageCache;

import logging.ErrorLogger;

import app.account.UtilityAccount;

import observer.BuilderHelper;
import app.observer.DispatchObserver;
import app.observer.DispatchingObserver;
import app.observer.ObserverDispatcher;

import prefs.AppPreferences;

import resources.ResourceStrings;

import account.AccountViewModel;

import strings.StringJoin;

import tasks.LanguageLoadTask;

import utils.AccountManager;
import utils.LinkUtils;
import app.util.StringUtils;

import app.billing.LevelPayViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class LevelPayFragment extends BaseFragment {
    public static final int INDEX_DEFAULT = 0;
    public LevelPayViewModel viewModel;
    /**
     * Full plan text assembled in onViewCreated.
     */
    public String levelPayDescription;
    public TextView levelPayText;
    public TextView levelPayFullText;
    /**
     * Amount string passed to bindAmount for tvLevelPayAmount; starts as "0".
     */
    public String amount = "0";
    /**
     * Plan id needed by the un-enroll command; handleLevelPayEvent throws NullPointerException if
     * it is still null at that point.
     */
    public Integer selectedPlanId;
    /**
     * Maps view ids to views found under getView(). findViewCached fills it, and onDestroyView and
     * clearViewCache empty it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    @Override
    public ToolbarConfig buildViewState() {
        // The title starts as the resource heading and is replaced below when the translation
        // cache holds an entry for it.
        String str = ResourceStrings.getString(R.string.ML_LevelPlay_Heading, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Language code from preferences, "EN" by default, used only to load the translations.
        String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        // Loads the translations synchronously while the cache is still empty.
        if (LanguageCache.translations.isEmpty()) {
            Object result = new ArrayList(1);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // The task runs on its own single-thread executor, but future.get blocks the calling
            // thread until it finishes. shutdown only refuses new tasks, so the submitted task
            // still runs to completion.
            Future future = executor.submit(new LanguageLoadTask(languageCode, 3));
            executor.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException interrupted) {
                // On interruption or failure the error is only logged, and the method goes on to
                // the cache lookup below.
                ErrorLogger.logError(interrupted);
            } catch (ExecutionException failed) {
                ErrorLogger.logError(failed);
            }
            List fetchedItems = (List) result;
        }
        // The cache is keyed by the untranslated heading text. A heading with no non-empty entry
        // keeps its resource value.
        String translated = LanguageCache.translations.get(str);
        if (!StringUtils.isEmpty(translated)) {
            Objects.requireNonNull(translated);
            str = translated;
        }
        return BaseFragment.buildConfig(this, str, null, null, false, 14, null);
    }

    @Override
    public void observeViewModel() {
        LiveData averageBill;
        LiveData enrollResult;
        LiveData unenrollResult;
        // Each observer gets this fragment as lifecycle owner, so LiveData delivers values only
        // while the fragment is started or resumed and removes the observer when it is destroyed.
        // A null viewModel or LiveData skips that observer.
        if (viewModel != null) {
            averageBill = viewModel.averageBill;
            if (averageBill != null) {
                averageBill.observe(this, new DispatchObserver(this, 9));
            }
        }

        if (viewModel != null) {
            enrollResult = viewModel.enrollResult;
            if (enrollResult != null) {
                enrollResult.observe(this, new DispatchingObserver(this, 10));
            }
        }

        if (viewModel != null) {
            unenrollResult = viewModel.unenrollResult;
            if (unenrollResult != null) {
                unenrollResult.observe(this, new ResultObserver(this, 12));
            }
        }

        // accountStatus is read through the AccountViewModel type of the same viewModel instance,
        // with the same null checks as the observers above.
        AccountViewModel paramViewModel = (AccountViewModel)this.viewModel;
        if (paramViewModel != null) {
            LiveData accountStatus = paramViewModel.accountStatus;
            if (accountStatus != null) {
                accountStatus.observe(this, new ObserverDispatcher(this, 14));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; the fragment framework attaches the
        // returned view.
        return inflater.inflate(R.layout.fragment_level_pay, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views after super lets findViewCached look them up again in the next
        // layout instead of returning views from this one.
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loader is shown before each of the two requests; this method does not hide it.
        this.showLoader();
        LevelPayViewModel averageBillModel = this.viewModel;
        if (averageBillModel != null) {
            averageBillModel.fetchAverageBill();
        }

        this.showLoader();
        LevelPayViewModel enrollModel = this.viewModel;
        if (enrollModel != null) {
            // This is the same call that the LEVEL_PAY_ENROLL command makes in
            // handleLevelPayEvent.
            enrollModel.enrollLevelPay("0");
        }

        AccountManager.AccountRepository accountRepository = AccountManager.Companion;
        String business = FragmentListUtils.getString(this, R.string.Billing_LevelPay_Business, "getString(R.string.Billing_LevelPay_Business)", accountRepository);
        String plan = FragmentListUtils.getString(this, R.string.Billing_LevelPay_Plan, "getString(R.string.Billing_LevelPay_Plan)", accountRepository);
        String monthlyPlan = FragmentListUtils.getString(this, R.string.Billing_LevelPay_MonthlyPlan, "getString(R.string.Billing_LevelPay_MonthlyPlan)", accountRepository);
        String payment = FragmentListUtils.getString(this, R.string.Billing_LevelPay_Payment, "getString(R.string.Billing_LevelPay_Payment)", accountRepository);
        String equalMeter = FragmentListUtils.getString(this, R.string.Billing_LevelPay_EqualMeter, "getString(R.string.Billing_LevelPay_EqualMeter)", accountRepository);
        String periodically = FragmentListUtils.getString(this, R.string.Billing_LevelPay_Periodically, "getString(R.string.Billing_LevelPay_Periodically)", accountRepository);
        String settlingUp = FragmentListUtils.getString(this, R.string.Billing_LevelPay_settlingup, "getString(R.string.Billing_LevelPay_settlingup)", accountRepository);
        String electricity = FragmentListUtils.getString(this, R.string.Billing_LevelPay_Electricity, "getString(R.string.Billing_LevelPay_Electricity)", accountRepository);
        String electricityDiff = FragmentListUtils.getString(this, R.string.Billing_LevelPay_ElectricityDiff, "getString(R.string.Billi\u2026LevelPay_ElectricityDiff)", accountRepository);
        String noServiceCharge = FragmentListUtils.getString(this, R.string.Billing_LevelPay_no_service_charge, "getString(R.string.Billi\u2026velPay_no_service_charge)", accountRepository);
        // The description is built in order. Business and plan sit on consecutive lines, then each
        // later section is set off by a blank line, the two electricity items carry a bullet
        // prefix, and the no-service-charge note comes last.
        StringBuilder builder = BuilderHelper.newBuilder(business, "\n", plan, "\n\n", monthlyPlan);
        androidx.activity.KotlinHelpers.z(builder, "\n\n", payment, "\n\n", equalMeter);
        androidx.activity.KotlinHelpers.z(builder, "\n\n", periodically, "\n\n", settlingUp);
        androidx.activity.KotlinHelpers.z(builder, "\n\n\u2022 ", electricity, "\n\n\u2022 ", electricityDiff);
        // The joined text is stored in levelPayDescription and also kept locally for display.
        String description = this.levelPayDescription = StringJoin.appendAndBuild(builder, "\n\n", noServiceCharge);
        TextView fullTextView = this.levelPayFullText;
        if (fullTextView != null) {
            fullTextView.setText(description);
        }

        View textRoot = this.getView();
        // Each text view below is null when the fragment has no view.
        this.levelPayText = textRoot != null ? (TextView) textRoot.findViewById(R.id.tvLevelPayText) : null;
        View fullTextRoot = this.getView();
        this.levelPayFullText = fullTextRoot != null ? (TextView) fullTextRoot.findViewById(R.id.tvLevelPayTextFull) : null;
        View termsRoot = this.getView();
        TextView termsView;
        if (termsRoot != null) {
            termsView = (TextView) termsRoot.findViewById(R.id.tvTnC);
        } else {
            termsView = null;
        }

        LinkUtils linkUtils = LinkUtils.Companion;
        // tvTnC must be found. requireNonNull throws NullPointerException before makeClickable if
        // the view or that id is missing.
        Objects.requireNonNull(termsView);
        linkUtils.makeClickable(termsView);
        String levelPayLabel = getStringResource(R.string.ML_LevelPay_Text);
        String readMoreLabel = getStringResource(R.string.ML_Efficiency_lnk_ReadMore);
        // The results of findViewCached here are cast and used without null checks, so the
        // address, number, button and container ids must exist in the layout.
        TextView addressView = (SCMTextView) this.findViewCached(R.id.accountAddressAndAccountNumber);
        UtilityAccount currentAccount = accountRepository.getCurrentAccount();
        addressView.setText(currentAccount != null ? currentAccount.getAddress() : null);
        String serviceAccountLabel = accountRepository.getLabel(R.string.ML_MAKE_PAYMENT_BILL_Lbl_ServiceAccount);
        UtilityAccount numberAccount = accountRepository.getCurrentAccount();
        String accountNumberText = androidx.activity.AppHelpers.r(serviceAccountLabel, ": ", numberAccount != null ? numberAccount.getAccountNumber() : null);
        ((SCMTextView) this.findViewCached(R.id.accountNumber)).setText(accountNumberText);
        SCMTextView amountView = (SCMTextView) this.findViewCached(R.id.tvLevelPayAmount);
        // Only the amount view is null-checked. bindAmount gets the repository balance and the
        // current amount string.
        if (amountView != null) {
            ResourceStrings.bindAmount(accountRepository.getBalance(), this.amount, amountView);
        }

        TextView linkView = this.levelPayText;
        // levelPayText must have been found above, or requireNonNull throws here.
        Objects.requireNonNull(linkView);
        // The level-pay and read-more labels are set on tvLevelPayText with a LinkClickListener
        // for this fragment; the other arguments are fixed values.
        AccountManager.AccountRepository.setLinkedText$default(accountRepository, linkView, levelPayLabel, readMoreLabel, new LinkClickListener(this), 0, false, 48);
        Button unEnrollButton = (SCMButton) this.findViewCached(R.id.btnUnEnroll);
        linkUtils.getLinkColor();
        unEnrollButton.setTextColor(Color.parseColor("#0077DA"));
        ((SCMButton) this.findViewCached(R.id.btnEnroll)).setOnClickListener(new ClickDispatcher(this, 16));
        ((SCMButton) this.findViewCached(R.id.btnUnEnroll)).setOnClickListener(new click.ClickDispatcher(this, 15));
        ((LinearLayout) this.findViewCached(R.id.tncContainer)).setOnClickListener(new ClickRouter(this, 13));
        // Visibility is applied after the listeners are attached, so a hidden button keeps its
        // listener.
        this.updateButtonVisibility();
    }

    /**
     * Maps a command name to a view-model call. The switch on hashCode is confirmed with equals,
     * so a different string with the same hash does nothing, and null or unknown commands also do
     * nothing. Each matched command shows the loader first.
     */
    public final void handleLevelPayEvent(String command) {
        if (command != null) {
            switch (command.hashCode()) {
                case 404459512:
                    if (command.equals("LEVEL_PAY_ENROLL")) {
                        this.showLoader();
                        if (this.viewModel != null) {
                            this.viewModel.enrollLevelPay("0");
                        }
                    }
                    break;
                case 1131656493:
                    if (command.equals("LEVEL_PAY")) {
                        this.showLoader();
                        if (this.viewModel != null) {
                            this.viewModel.fetchAverageBill();
                        }
                    }
                    break;
                case 1384014970:
                    if (command.equals("LEVEL_PAY_UN_ENROLL")) {
                        this.showLoader();
                        if (this.viewModel != null) {
                            LevelPayViewModel levelPayViewModel = this.viewModel;
                            Integer planId = this.selectedPlanId;
                            // Here the loader is already shown when a null plan id makes
                            // requireNonNull throw.
                            Objects.requireNonNull(planId);
                            levelPayViewModel.unenrollLevelPay("1", planId);
                        }
                    }
            }
        }
    }

    /**
     * Hides each button whose feature flag is not enabled. Nothing here shows a button again, so a
     * hidden button stays hidden for this view.
     */
    public final void updateButtonVisibility() {
        AccountManager.AccountRepository accountRepository = AccountManager.Companion;
        SCMButton button;
        if (!accountRepository.isEnabled("Billing.LevelPay.EnrollButton.EditOnly")) {
            button = (SCMButton) this.findViewCached(R.id.btnEnroll);
            StringUtils.hide(button);
        }

        if (!accountRepository.isEnabled("Billing.LevelPay.DisEnrollButton.EditOnly")) {
            button = (SCMButton) this.findViewCached(R.id.btnUnEnroll);
            StringUtils.hide(button);
        }

    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment through ViewModelProvider(this), so the same instance survives
        // configuration changes for this fragment.
        this.viewModel = new ViewModelProvider(this).get(LevelPayViewModel.class);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the view for an id and caches hits. With no root or no match it returns null and
     * caches nothing, so a later call searches again. For example, the first call for btnEnroll
     * searches the view tree and stores the view, and the second returns the stored one.
     */
    public View findViewCached(int id) {
        Map<Integer, View> cache = this.viewCache;
        View cached = cache.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root != null) {
                cached = root.findViewById(id);
                if (cached != null) {
                    cache.put(id, cached);
                    return cached;
                }
            }

            cached = null;
        }

        return cached;
    }
}
