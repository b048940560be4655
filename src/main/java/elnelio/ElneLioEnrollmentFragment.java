/*
 * Runs budget plan enrollment as a two-step wizard in a child container with a stepper. Creating
 * the view sets up the stepper, resolves the customer account and requests eligibility, whose
 * results reach the observers registered in observeViewModel. onNextStep takes the chosen plan
 * from the current child and pushes a review screen whose confirmation calls submitElneLio.
 * currentStep is shared by the step, back and stepper code, and initViewModel must run before any
 * method that reads viewModel.
 */
package elnelio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMStepper;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.account.LinkedAccount;

import network.ApiClient;

import app.observers2.BaseFragment;
import app.efficiency.FragmentObserver;
import base.StepCallbacks;
import app.observers2.ToolbarConfig;

import app.billing.ElneLioViewModel;

import app.callbacks.ActionListener;
import app.callbacks.DataHolder;

import app.util.Preconditions;

import formatting.CurrencyFormatter;

import utils.LinkUtils;
import app.util.StringUtils;

import collections.CollectionUtils;

import fragments.FragmentListUtils;

import app.observer.DispatchingObserver;
import app.observer.ObserverDispatcher;

import app.budget.SelectedPlan;

import app.billing3.PaymentRepository;

import app.velvevan.ReviewDetailsFragment;

import app.review.ReviewItem;

import session.AppSession;

import account.AccountViewModel;

public final class ElneLioEnrollmentFragment extends BaseFragment implements ActionListener, StepCallbacks, ReviewDetailsFragment.ReviewCallback {

    public static final int REVIEW_STEP = 0;

    /**
     * Plan from the first step; null until onNextStep reads it from a DataHolder child, and while
     * null the review has no amount row and submitElneLio does nothing.
     */
    public SelectedPlan elneLio;

    /**
     * Set by initViewModel; every method here that reads it throws through throwUninitialized
     * while it is still null.
     */
    public ElneLioViewModel viewModel;

    /**
     * One-based step index, raised by onNextStep and lowered by goToPreviousStep.
     */
    public int currentStep = 1;

    public int totalSteps = 2;

    /** The title of the dialog an eligibility (IL-CX_035) failure is shown in; none by default. */
    public String actionLabel = "";

    /**
     * Views found by id for updateStepper; emptied when the view is destroyed so views of an old
     * hierarchy are not reused.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Shows currentStep on the stepper, found through viewCache or the root view; with no view
     * yet, or after it is destroyed, it does nothing.
     */
    public final void updateStepper() {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(R.id.stepper);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(R.id.stepper);
                if (view != null) {
                    map.put(R.id.stepper, view);
                } else {
                    view = null;
                }
            } else {
                view = null;
            }
        }
        SCMStepper stepper = (SCMStepper) view;
        if (stepper != null) {
            stepper.setCurrentStateNumber(SCMStepper.getStepNumber(this.currentStep));
        }
    }

    /**
     * With a child back-stack entry it goes back one step: at the review with one entry,
     * currentStep drops from 2 to 1 and the review is popped. With no entry it leaves through
     * navigateBack, even when currentStep is above 1, as happens after onNextStep added the review
     * without an entry.
     */
    public final void goToPreviousStep() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            this.currentStep--;
            getChildFragmentManager().popBackStack();
            updateStepper();
        } else {
            navigateBack();
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // Only a top-level instance has a toolbar, titled from the TITLE argument or empty when
        // that is missing; a nested one returns null.
        if (getParentFragment() == null) {
            String string;
            Bundle arguments = getArguments();
            if (arguments == null || (string = arguments.getString("com.pelnelio.scm.TITLE", "")) == null) {
                string = "";
            }
            return BaseFragment.createToolbarConfig$default(this, string, null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public boolean handleBackPress() {
        int step = this.currentStep;
        // Back is consumed only past step 1; returning false lets the default back handling run.
        if (step > 1) {
            goToPreviousStep();
            return true;
        }
        return false;
    }

    @Override
    public void onConfirm() {
        submitElneLio();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onBack() {
    }

    /**
     * The observers use the fragment as lifecycle owner, so they stay active until the fragment is
     * destroyed, not just its view.
     */
    @Override
    public void observeViewModel() {
        ElneLioViewModel elneLioViewModel = this.viewModel;
        if (elneLioViewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        elneLioViewModel.eligibility.observe(this, new DispatchingObserver(this, 15));
        ElneLioViewModel elneLioViewModel2 = this.viewModel;
        if (elneLioViewModel2 == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        elneLioViewModel2.elneLioDetail.observe(this, new FragmentObserver(this, 14));
        ObserverDispatcher observerDispatcher = new ObserverDispatcher(this, 18);
        // Assigning to AccountViewModel compiles only because ElneLioViewModel is a subtype of
        // it, so accountData is read from the same instance.
        AccountViewModel accountViewModel = this.viewModel;
        if (accountViewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        accountViewModel.accountData.observe(this, observerDispatcher);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_budget_plan_enrollment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        getLabel(R.string.ml_budget_plan);
        LinkUtils linkUtils = LinkUtils.INSTANCE;
        SCMStepper.StateNumber stepCount = SCMStepper.getStepCount(this.totalSteps);
        SCMStepper.StateNumber firstStep = SCMStepper.StateNumber.ONE;
        FragmentManager childFragmentManager = getChildFragmentManager();
        Preconditions.checkNotNullExpressionValue(childFragmentManager, "this.childFragmentManager");
        LinkUtils.setupStepper$default(linkUtils, view, stepCount, firstStep, childFragmentManager, false, 16);
        // Runs on every view creation, so eligibility is fetched again after the view is
        // recreated.
        preselectAccount();
    }

    /**
     * Shows the loader, settles AppSession.selectedAccount and fetches eligibility for its
     * customer account id, or for an empty id when there is none.
     */
    public final void preselectAccount() {
        showLoader();
        ElneLioViewModel elneLioViewModel = this.viewModel;
        if (elneLioViewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        ArrayList linkedAccounts = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        // Fall back to the starred linked account, then to the first one
        if (AppSession.selectedAccount == null) {
            Iterator iterator = linkedAccounts.iterator();
            Object match = null;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (((LinkedAccount) next).starred) {
                    match = next;
                    break;
                }
            }
            AppSession.selectedAccount = (LinkedAccount) match;
        }
        // Example: with no session account and linked accounts A (not starred) and B (starred), B
        // is selected; with none starred, A is selected; an empty list leaves null and sends an
        // empty id. The choice is stored in the session for later calls.
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(linkedAccounts);
        }
        LinkedAccount selectedAccount = AppSession.selectedAccount;
        elneLioViewModel.fetchElneLioEligibility(StringUtils.nullToEmpty(selectedAccount != null ? selectedAccount.customerAccountId : null));
    }

    /**
     * Review rows: the account is always listed, the amount only once a plan is selected. The
     * account fallback here must match preselectAccount and submitElneLio.
     */
    public final ArrayList<ReviewItem> buildReviewItems() {
        ArrayList<ReviewItem> arrayList = new ArrayList<>();
        String string = getString(R.string.scm_mail);
        Preconditions.checkNotNullExpressionValue(string, "getString(R.string.scm_mail)");
        String accountLabel = getLabel(R.string.ML_Service_AccountNumber);
        ArrayList linkedAccounts = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        // Fall back to the starred linked account, then to the first one
        if (AppSession.selectedAccount == null) {
            Iterator iterator = linkedAccounts.iterator();
            Object match = null;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (((LinkedAccount) next).starred) {
                    match = next;
                    break;
                }
            }
            AppSession.selectedAccount = (LinkedAccount) match;
        }
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(linkedAccounts);
        }
        LinkedAccount selectedAccount = AppSession.selectedAccount;
        String accountNumber = StringUtils.nullToEmpty(selectedAccount != null ? selectedAccount.customerAccountId : null);
        arrayList.add(new ReviewItem(string, accountLabel, accountNumber, false, false, 0, null, 120));
        SelectedPlan selectedPlan = this.elneLio;
        if (selectedPlan != null) {
            // An amount of "85.5" is parsed to 85.5 and then formatted as currency.
            String string2 = getString(R.string.scm_phone);
            Preconditions.checkNotNullExpressionValue(string2, "getString(R.string.scm_phone)");
            // A non-numeric amount is shown as a zero amount here, while submitElneLio would
            // throw on it.
            arrayList.add(new ReviewItem(string2, getLabel(R.string.ml_budget_plan_amount), CurrencyFormatter.format(StringUtils.toDoubleOrDefault(selectedPlan.amount, 0.0d, 1)), false, false, 0, null, 120));
        }
        return arrayList;
    }

    @Override
    public void onPreviousStep() {
        goToPreviousStep();
    }

    /**
     * Takes the plan from the container's child if it is a DataHolder and otherwise keeps the
     * previous elneLio, then shows a review built from that plan and the account.
     */
    @Override
    public void onNextStep() {
        Fragment current = getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (current instanceof DataHolder) {
            // A getData result that is not a SelectedPlan throws ClassCastException here.
            this.elneLio = (SelectedPlan) ((DataHolder) current).getData();
        }
        // Raised first so that updateStepper at the end marks the review step.
        this.currentStep++;
        ReviewDetailsFragment reviewDetailsFragment = ReviewDetailsFragment.newInstance("BUDGET_PLAN_ENROLLMENT", buildReviewItems());
        FragmentManager childFragmentManager = getChildFragmentManager();
        Preconditions.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.add(R.id.fragmentContainer, reviewDetailsFragment, "ReviewDetailsFragment");
        // The review joins the back stack only when hasNoFragments is false, so popping it returns
        // to the earlier child; otherwise goToPreviousStep leaves the flow.
        if (!FragmentListUtils.hasNoFragments(childFragmentManager, "fragmentManager.fragments")) {
            if (!transaction.isAddToBackStackAllowed()) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.addToBackStack("ReviewDetailsFragment");
        }
        // commit runs the transaction later; the stepper depends only on currentStep, so it need
        // not wait.
        transaction.commit();
        updateStepper();
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment through ViewModelProvider(this), so the same view model comes
        // back while the fragment's store is kept.
        this.viewModel = new ViewModelProvider(this).get(ElneLioViewModel.class);
    }

    /**
     * Does nothing, and does not show the loader, until a plan has been chosen.
     */
    public final void submitElneLio() {
        SelectedPlan selectedPlan = this.elneLio;
        if (selectedPlan != null) {
            showLoader();
            ElneLioViewModel elneLioViewModel = this.viewModel;
            if (elneLioViewModel == null) {
                Preconditions.throwUninitialized("viewModel");
                throw null;
            }
            ArrayList linkedAccounts = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
            // Fall back to the starred linked account, then to the first one
            if (AppSession.selectedAccount == null) {
                Iterator iterator = linkedAccounts.iterator();
                Object match = null;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (((LinkedAccount) next).starred) {
                        match = next;
                        break;
                    }
                }
                AppSession.selectedAccount = (LinkedAccount) match;
            }
            if (AppSession.selectedAccount == null) {
                AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(linkedAccounts);
            }
            // Same fallback as preselectAccount, so the account whose eligibility was fetched is
            // sent unless the session selection changed in between.
            LinkedAccount selectedAccount = AppSession.selectedAccount;
            String customerId = StringUtils.nullToEmpty(selectedAccount != null ? selectedAccount.customerAccountId : null);
            Objects.requireNonNull(elneLioViewModel);
            Preconditions.checkNotNullParameter(customerId, "customerId");
            PaymentRepository repository = elneLioViewModel.getApi();
            Objects.requireNonNull(repository);
            // Example: account 123, plan P1 and amount "85.50" give customerAccountId 123,
            // paymentPlanId P1 and paymentPlanAmount 85.5.
            HashMap map = new HashMap<>();
            map.put("customerAccountId", customerId);
            map.put("paymentPlanId", selectedPlan.planId);
            // A non-numeric or null amount is sent as zero, matching the review screen.
            map.put("paymentPlanAmount", StringUtils.toDoubleOrDefault(selectedPlan.amount, 0.0d, 1));
            // The request is made with tag IL-CX_061; ConfirmActionCallback re-runs submitElneLio
            // for any failed tag other than IL-CX_063.
            ApiClient.request$default(repository, "https://cis-api.example/cisapi/api/v1/SetElneLio", "IL-CX_061", map, null, null,
                    false, false, 0, null, false, 1016, null);
        }
    }
}
