/*
 * Runs a two-step promise-to-pay enrollment inside a child fragment container. When the view is
 * created, it sets up a stepper and asks PaymentPlanViewModel for payment plan eligibility, and
 * observers react to the results. Confirming step one reads the chosen FrequencyPlan from the
 * current child fragment, adds a ReviewDetailsFragment built from account data and advances the
 * stepper. Confirming the review submits the plan through ElneLioViewModel's API. The step
 * counter, the child back stack and the stepper display move together through onConfirm2, goBack
 * and updateStepper. createViewModel must run before observeViewModel, enrollViaMobile or
 * submitPaymentPlan, because each fails while its view model field is unset.
 */
package app.brilanix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.SCMStepper;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import account.AccountSnapshot;
import account.AccountSummary;
import account.ScheduleEntry;

import app.account.LinkedAccount;
import app.billing.ElneLioViewModel;
import app.billing.PaymentPlanViewModel;
import app.billing2.FrequencyPlan;
import app.callbacks.ActionListener;
import app.callbacks.DataHolder;
import app.velvevan.ReviewDetailsFragment;
import app.observer.DispatchingObserver;
import app.observer.ObserverDispatcher;
import app.observers2.BackPressHandler;
import app.observers2.BaseFragment;
import app.observers2.StateObserver;
import app.observers2.ToolbarConfig;

import formatting.CurrencyFormatter;

import fragments.FragmentListUtils;

import network.ApiClient;

import app.billing3.PaymentRepository;

import app.review.ReviewItem;

import session.AppSession;

import utils.DateFormatter;
import utils.LinkUtils;
import app.util.SessionManager;
import app.util.StringUtils;

import com.pelnelio.columbia.R;
import app.util.Preconditions;

/**
 * Listens for the confirm and cancel actions of both steps and handles back presses: onConfirm2
 * moves from step one to the review, and onConfirm submits the plan.
 */
public final class BrilaNixFragment extends BaseFragment implements ActionListener, BackPressHandler, ReviewDetailsFragment.ReviewCallback {
    public static final int DEFAULT_ARG = 0;

    /**
     * Holds views looked up by resource id in updateStepper. It is emptied when the view hierarchy
     * is destroyed, so no view from an old layout is reused.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    public ElneLioViewModel promiseViewModel;
    /**
     * Current wizard step, starting at 1. onConfirm2 increments it, goBack decrements it only when
     * a child back stack entry is popped, and updateStepper displays it.
     */
    public int step = 1;
    /**
     * Number of stepper positions, passed to SCMStepper.toStepCount when the view is created.
     */
    public int totalSteps = 2;
    /**
     * Plan picked on step one, copied from the container's child fragment in onConfirm2. While it
     * is null, buildReviewItems omits the promise date row and submitPaymentPlan does nothing.
     */
    public FrequencyPlan selectedBill;
    public PaymentPlanViewModel paymentPlanViewModel;

    @Override
    public boolean onBackPressed() {
        // Above step 1, the press goes back one step inside this fragment and is consumed. On step
        // 1 it returns false so the host handles the press. For example, on step 2 with the review
        // entry on the back stack, goBack pops it and step becomes 1.
        if (step > 1) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onCancel() {
        // No operation
    }

    @Override
    public void onBack() {
        // No operation
    }

    @Override
    public void onConfirm() {
        submitPaymentPlan();
    }

    @Override
    public ToolbarConfig getToolbarModel() {
        // A toolbar is built only when this fragment is not nested. As a child fragment it returns
        // null and leaves the toolbar to its parent.
        if (getParentFragment() == null) {
            Bundle arguments = getArguments();
            // With no arguments the title is null and falls back to an empty string below; a
            // missing key yields the empty default directly.
            String title = arguments != null ? arguments.getString("com.pelnelio.scm.TITLE", "") : null;
            if (title == null) {
                title = "";
            }
            return BaseFragment.createToolbarConfig$default(this, title, null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public void observeViewModel() {
        PaymentPlanViewModel paymentPlanViewModel = this.paymentPlanViewModel;
        if (paymentPlanViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("enrollPaymentPlanViewModel");
            throw null;
        }
        // Eligibility results requested by enrollViaMobile are handled by a DispatchingObserver
        // bound to this fragment.
        paymentPlanViewModel.paymentPlanEligibility.observe(this, new DispatchingObserver(this, 25));
        ElneLioViewModel elneLioViewModel = this.promiseViewModel;
        if (elneLioViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The result of the request made in submitPaymentPlan is observed through a StateObserver.
        elneLioViewModel.cx037Result.observe(this, new StateObserver(this, 20));
        // One dispatcher instance is shared by the resultLiveData of both view models, so results
        // from either request reach the same handler.
        ObserverDispatcher observerDispatcher = new ObserverDispatcher(this, 26);
        PaymentPlanViewModel paymentPlanViewModel2 = this.paymentPlanViewModel;
        if (paymentPlanViewModel2 == null) {
            Preconditions.throwUninitializedPropertyAccessException("enrollPaymentPlanViewModel");
            throw null;
        }
        paymentPlanViewModel2.resultLiveData.observe(this, observerDispatcher);
        ElneLioViewModel elneLioViewModel2 = this.promiseViewModel;
        if (elneLioViewModel2 != null) {
            elneLioViewModel2.resultLiveData.observe(this, observerDispatcher);
        } else {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_promise_to_pay_enrollment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        getLocalizedString(R.string.ML_PROMISE_TO_PAY);
        LinkUtils linkUtils = LinkUtils.INSTANCE;
        // The stepper is sized from totalSteps and starts on state ONE here, whatever the step
        // field holds.
        SCMStepper.StateNumber stepCount = SCMStepper.toStepCount(totalSteps);
        SCMStepper.StateNumber step = SCMStepper.StateNumber.ONE;
        FragmentManager childFragmentManager = getChildFragmentManager();
        Preconditions.checkNotNullExpressionValue(childFragmentManager, "this.childFragmentManager");
        LinkUtils.setupStepper(linkUtils, view, stepCount, step, childFragmentManager, false, 16);
        // Starts the eligibility request as soon as the view exists; the call shows the loader
        // first.
        enrollViaMobile();
    }

    @Override
    public void onCancel2() {
        goBack();
    }

    @Override
    public void onConfirm2() {
        // The plan is read only if the fragment currently in the container implements DataHolder.
        // Otherwise selectedBill keeps its earlier value, which may be null. The cast expects
        // getData to return a FrequencyPlan.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof DataHolder) {
            selectedBill = (FrequencyPlan) ((DataHolder) fragment).getData();
        }
        step++;
        // Review rows are built after selectedBill is updated, so the promise date row reflects
        // the plan just chosen.
        ReviewDetailsFragment newInstance = ReviewDetailsFragment.newInstance("PROMISE_TO_PAY_BILLING", buildReviewItems());
        FragmentManager childFragmentManager = getChildFragmentManager();
        Preconditions.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragmentContainer, newInstance, "ReviewDetailsFragment");
        // The review fragment is added on top of the current one rather than replacing it. A back
        // stack entry is recorded only when FragmentListUtils.hasFragments returns false, and
        // goBack can return to step one only while such an entry exists.
        if (!FragmentListUtils.hasFragments(childFragmentManager, "fragmentManager.fragments")) {
            fragmentTransaction.addToBackStack("ReviewDetailsFragment");
        }
        fragmentTransaction.commit();
        // Syncs the stepper with the step incremented above.
        updateStepper();
    }

    /**
     * Builds the review rows in display order: account number, current due date, promise-to-pay
     * date (only when selectedBill is set) and the amount needed to avoid shut-off, giving three
     * or four items. As a side effect it may set the shared AppSession.selectedAccount, exactly as
     * enrollViaMobile does.
     */
    public final ArrayList<ReviewItem> buildReviewItems() {
        ArrayList<ReviewItem> items = new ArrayList<>();
        String phone = getString(R.string.scm_mail);
        Preconditions.checkNotNullExpressionValue(phone, "getString(R.string.scm_mail)");
        String label = getLocalizedString(R.string.ML_Service_AccountNumber);
        // orEmpty turns a missing stored list into an empty one. The selection below then ends
        // with a null account, and the account value is normalized from null.
        ArrayList linkedAccounts = StringUtils.orEmpty((ArrayList) Paper.book().read("linkedAccounts"));
        // Pick the starred linked account, else the first one
        if (AppSession.selectedAccount == null) {
            Iterator iterator = linkedAccounts.iterator();
            Object next;
            while (true) {
                if (!iterator.hasNext()) {
                    next = null;
                    break;
                }
                next = iterator.next();
                if (((LinkedAccount) next).starred) {
                    break;
                }
            }
            AppSession.selectedAccount = (LinkedAccount) next;
        }
        // Also reached when the starred search found nothing; firstOrNull then returns null for an
        // empty list.
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = (LinkedAccount) kotlin.collections.CollectionsKt.firstOrNull(linkedAccounts);
        }
        LinkedAccount currentAccount = AppSession.selectedAccount;
        String value = StringUtils.normalize(currentAccount != null ? currentAccount.customerAccountId : null);
        items.add(new ReviewItem(phone, label, value, false, false, 0, null, 120));
        String dueDateEmail = getString(R.string.scm_mail);
        Preconditions.checkNotNullExpressionValue(dueDateEmail, "getString(R.string.scm_mail)");
        String dueDateTitle = getLocalizedString(R.string.ML_Current_Due_Date);
        DateFormatter dateFormatter = DateFormatter.INSTANCE;
        SessionManager sessionManager = SessionManager.INSTANCE;
        AccountSnapshot accountSnapshot = sessionManager.getSnapshot();
        AccountSummary account;
        ScheduleEntry schedule;
        // If the snapshot, its account or its schedule is null, String.valueOf turns the null into
        // the text "null", and formatDate receives that text.
        String date = String.valueOf((accountSnapshot == null || (account = accountSnapshot.account) == null || (schedule = account.schedule) == null) ? null : schedule.timestamp);
        // Reformats the timestamp from the year-month-day-with-time pattern to month/day/year.
        String dueDateLabel = dateFormatter.formatDate(date, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy");
        items.add(new ReviewItem(dueDateEmail, dueDateTitle, dueDateLabel, false, false, 0, null, 120));
        FrequencyPlan currentPlan = selectedBill;
        if (currentPlan != null) {
            String promiseEmail = getString(R.string.scm_phone);
            Preconditions.checkNotNullExpressionValue(promiseEmail, "getString(R.string.scm_phone)");
            String promiseTitle = getLocalizedString(R.string.ML_Promise_To_Pay_Date);
            // The plan's due date is expected as year-month-day without a time part, unlike the
            // schedule timestamp above.
            String promiseLabel = dateFormatter.formatDate(currentPlan.initialPaymentDueDate, "yyyy-MM-dd", "MM/dd/yyyy");
            items.add(new ReviewItem(promiseEmail, promiseTitle, promiseLabel, false, false, 0, null, 120));
        }
        String avoidEmail = getString(R.string.scm_mail);
        Preconditions.checkNotNullExpressionValue(avoidEmail, "getString(R.string.scm_mail)");
        String avoidTitle = getLocalizedString(R.string.ML_Amount_to_Avoid_Shut_Off);
        AccountSnapshot accountSnapshot1 = sessionManager.getSnapshot();
        AccountSummary account1;
        ScheduleEntry schedule1;
        String avoidValue = (accountSnapshot1 == null || (account1 = accountSnapshot1.account) == null || (schedule1 = account1.schedule) == null) ? null : schedule1.label;
        // A missing label and the literal text "null" are both treated as an empty amount before
        // parsing.
        if (avoidValue == null || Preconditions.areEqual(avoidValue, "null")) {
            avoidValue = "";
        }
        String formattedAmount = CurrencyFormatter.format(StringUtils.parseAmount(avoidValue, 0.0d, 1));
        items.add(new ReviewItem(avoidEmail, avoidTitle, formattedAmount, false, false, 0, null, 120));
        return items;
    }

    public final void goBack() {
        // A back stack entry means the review step is showing, so it is popped and step goes down.
        // With an empty back stack, step stays unchanged and navigateBack leaves this screen.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            step--;
            getChildFragmentManager().popBackStack();
            updateStepper();
        } else {
            navigateBack();
        }
    }

    @Override
    public void createViewModel() {
        // Both view models are scoped to this fragment's ViewModelStore, so the same instances
        // come back after a configuration change.
        this.paymentPlanViewModel = new ViewModelProvider(this).get(PaymentPlanViewModel.class);
        this.promiseViewModel = new ViewModelProvider(this).get(ElneLioViewModel.class);
    }

    public final void submitPaymentPlan() {
        // Without a selected plan, the call does nothing: no loader and no request.
        FrequencyPlan frequencyPlan = this.selectedBill;
        if (frequencyPlan != null) {
            showLoader();
            ElneLioViewModel elneLioViewModel = this.promiseViewModel;
            if (elneLioViewModel == null) {
                Preconditions.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            PaymentRepository repository = elneLioViewModel.getApi();
            HashMap map = new HashMap<>();
            map.put("accountNumber", frequencyPlan.accountId);
            map.put("planId", frequencyPlan.planId);
            map.put("initialPaymentAmount", frequencyPlan.initialPaymentAmount);
            map.put("initialPaymentDueDate", frequencyPlan.initialPaymentDueDate);
            // The term, monthly payment and total all come from the plan's first frequency option
            // only. Kotlin's first throws NoSuchElementException if frequencyOptions is empty.
            map.put("termPeriodMonths", String.valueOf(kotlin.collections.CollectionsKt.first(frequencyPlan.frequencyOptions).termMonths));
            map.put("monthlyPayment", kotlin.collections.CollectionsKt.first(frequencyPlan.frequencyOptions).paymentAmount);
            map.put("totalAgreementAmount", kotlin.collections.CollectionsKt.first(frequencyPlan.frequencyOptions).totalAgreementAmount);
            // The request is tagged IL-CX_037. A retry through PaymentPlanStepCallback with any
            // action other than IL-CX_035 calls this method again.
            ApiClient.request$default(repository, "https://api.example/cisapi/api/v1/SetPaymentPlan", "IL-CX_037", map, null, null,
                    false, false, 0, null, false, 1016, null);
        }
    }

    public final void updateStepper() {
        Map<Integer, View> map = this.viewCache;
        Integer valueOf = Integer.valueOf(R.id.stepper);
        // Uses the cached view when present; otherwise it searches the current view hierarchy and
        // caches a hit. Before onViewCreated or after onDestroyView, getView is null and nothing
        // is updated.
        View view = map.get(valueOf);
        if (view == null) {
            View view2 = getView();
            view = view2 != null ? view2.findViewById(R.id.stepper) : null;
            if (view != null) {
                this.viewCache.put(valueOf, view);
            }
        }
        SCMStepper sCMStepper = (SCMStepper) view;
        if (sCMStepper != null) {
            sCMStepper.setCurrentStateNumber(SCMStepper.toStateNumber(this.step));
        }
    }

    /**
     * Shows the loader and requests payment plan eligibility for the selected linked account with
     * the argument "mobile". PaymentPlanStepCallback calls it again when retrying action
     * IL-CX_035.
     */
    public final void enrollViaMobile() {
        showLoader();
        PaymentPlanViewModel paymentPlanViewModel = this.paymentPlanViewModel;
        if (paymentPlanViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("enrollPaymentPlanViewModel");
            throw null;
        }
        ArrayList linkedAccounts = StringUtils.orEmpty((ArrayList) Paper.book().read("linkedAccounts"));
        // Pick the starred linked account, else the first one
        if (AppSession.selectedAccount == null) {
            Iterator it = linkedAccounts.iterator();
            Object obj;
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (((LinkedAccount) obj).starred) {
                    break;
                }
            }
            AppSession.selectedAccount = (LinkedAccount) obj;
        }
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = (LinkedAccount) kotlin.collections.CollectionsKt.firstOrNull(linkedAccounts);
        }
        LinkedAccount currentAccount = AppSession.selectedAccount;
        // When no account can be chosen, normalize receives null, so the request gets whatever
        // normalize returns for null.
        paymentPlanViewModel.fetchPaymentPlanEligibility(StringUtils.normalize(currentAccount != null ? currentAccount.customerAccountId : null), "mobile");
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }
}
