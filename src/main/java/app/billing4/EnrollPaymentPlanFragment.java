/*
 * Hosts a three-step payment plan enrollment flow inside a child fragment container: step one,
 * step two, then a review screen, with a stepper view that mirrors currentStep. onConfirm2
 * advances a step and pushes the next child onto the back stack. popStep, reached from back
 * presses and the cancel callbacks, walks the flow back or closes the fragment. The chosen plan
 * lives in planData, which step fragments reach through getData and setData, and which
 * buildReviewItems and onConfirm read to show the summary and post the enrollment request. When
 * the eligibility flag argument is set, the view starts with an eligibility request instead of
 * step one, and several methods share the selected account held in AppSession.
 */
package app.billing4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMStepper;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.account.LinkedAccount;
import app.billing.PaymentPlanViewModel;
import app.billing2.FrequencyOption;
import app.billing2.FrequencyPlan;
import app.billing2.PaymentPlanEligibility;
import app.billing3.PaymentRepository;
import app.callbacks.ActionListener;
import app.velvevan.ReviewPaymentPlanDetailsFragment;
import app.observer.DispatchingObserver;
import app.observer.ObserverDispatcher;
import app.observers2.BaseFragment;
import app.observers2.IndexedObserver;
import app.observers2.ToolbarConfig;
import app.observers2.ViewSetup;
import app.payment4.PaymentPlanResult;
import json.JsonArray;
import json.JsonObject;
import account.AccountViewModel;
import app.review.ReviewItem;
import collections.CollectionUtils;
import formatting.CurrencyFormatter;
import utils.AccountManager;
import utils.DateFormatter;
import utils.LinkUtils;
import app.util.StringUtils;
import fragments.FragmentListUtils;
import network.ApiClient;
import session.AppSession;

/**
 * Implements the callbacks that the child steps and the review screen call into, plus DataHolder
 * so that they can share planData with this host.
 */
public final class EnrollPaymentPlanFragment extends BaseFragment implements ActionListener, ReviewPaymentPlanDetailsFragment.ReviewCallback, ViewSetup, app.callbacks.DataHolder<PaymentPlanResult> {
    public static final int DEFAULT_VALUE = 0;
    public static final int INITIAL_STEP = 0;
    
    public PaymentPlanViewModel viewModel;
    /**
     * Steps are counted from 1. onConfirm2 increments before choosing what to show, so the first
     * confirm moves from step one to step two, and popStep decrements only when a back stack entry
     * is actually popped.
     */
    public int currentStep = 1;
    /**
     * Starts as an empty result, so the null checks below normally pass; setData may still replace
     * it with null, which the reading methods in this class guard against.
     */
    public PaymentPlanResult planData = new PaymentPlanResult();

    /** The plan chosen in the steps, shared with them (see BaseFragment.getHostData). */
    @Override
    public PaymentPlanResult getData() {
        return planData;
    }

    @Override
    public void setData(PaymentPlanResult data) {
        // Replaces the shared result; the methods in this class read the field on each use, so
        // they see the new value on their next access.
        planData = data;
    }
    /**
     * Caches views looked up by resource id so updateStepper does not search the hierarchy on
     * every call; only the stepper is stored in this class.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();
    public boolean isEligibilityCheck;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle _arguments = getArguments();
        // A missing arguments bundle passes null to orFalse; Bundle.getBoolean itself returns
        // false when the key is absent.
        isEligibilityCheck = StringUtils.orFalse(_arguments != null ? Boolean.valueOf(_arguments.getBoolean("com.pelnelio.scm.doEligibilityCheck")) : null);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enroll, container, false);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared because the cached stepper belongs to the destroyed view; keeping it would let
        // updateStepper write to a detached view after the view is recreated.
        viewCache.clear();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager _childFragmentManager = getChildFragmentManager();
        LinkUtils.setupStepper(LinkUtils.instance, view, SCMStepper.StateNumber.THREE, SCMStepper.StateNumber.ONE, _childFragmentManager, false, 16);
        PaymentPlanResult _planData = planData;
        if (_planData != null) {
            String _string;
            Bundle _arguments = getArguments();
            if (_arguments != null) {
                // Default plan id depends on the account's state code
                String _string2 = "F";
                String _value = AccountManager.instance.getStateCode(true);
                int hashCode = _value.hashCode();
                // The hash comparisons only narrow the candidates, and each branch still calls
                // equals, so a different string with a colliding hash keeps the default. KY, MD,
                // PA and VA select "6", NI selects "SD", and any other code keeps "F". A plan id
                // passed in the arguments overrides this default.
                if (hashCode != 2414) {
                    if (hashCode != 2455) {
                        if (hashCode != 2491) {
                            if (hashCode != 2521) {
                                if (hashCode != 2545) {
                                    if (hashCode == 2731 && _value.equals("VA")) {
                                        _string2 = "6";
                                    }
                                } else if (_value.equals("PA")) {
                                    _string2 = "6";
                                }
                            } else {
                                _value.equals("OH");
                            }
                        } else if (_value.equals("NI")) {
                            _string2 = "SD";
                        }
                    } else if (_value.equals("MD")) {
                        _string2 = "6";
                    }
                } else if (_value.equals("KY")) {
                    _string2 = "6";
                }
                _string = _arguments.getString("com.pelnelio.scm.planid", _string2);
            } else {
                _string = null;
            }
            StringUtils.nullToEmpty(_string);
        }
        if (planData != null) {
            String _string;
            Bundle _arguments = getArguments();
            if (_arguments != null) {
                _string = _arguments.getString("com.pelnelio.scm.plan_detail");
            } else {
                _string = null;
            }
            // A missing plan detail argument is parsed as an empty JSON object rather than failing
            // on null.
            if (_string == null) {
                _string = "{}";
            }
            PaymentPlanEligibility.fromJson(new JsonObject(_string));
        }
        // With the flag set, this method sends the eligibility request and does not show step one
        // itself.
        if (isEligibilityCheck) {
            prepareRequest();
            PaymentPlanViewModel _paymentPlanViewModel = viewModel;
            // Linked accounts are read from the Paper key-value store under "linkedAccounts" and
            // converted to LinkedAccount objects.
            Object _book = Paper.book().read("linkedAccounts");
            ArrayList _arrayList = StringUtils.toLinkedAccounts((ArrayList) _book);
            // Fall back to the starred linked account, then to the first one
            if (AppSession.selectedAccount == null) {
                // The loop stops at the first starred account; when the iterator runs out it
                // stores null, so the first-account fallback below takes over.
                // AppSession.selectedAccount is static session state, so a choice made here is
                // kept for buildReviewItems and onConfirm.
                Iterator iterator = _arrayList.iterator();
                while (true) {
                    Object _next;
                    if (iterator.hasNext()) {
                        _next = iterator.next();
                        if (!((LinkedAccount) _next).starred) {
                            continue;
                        }
                    } else {
                        _next = null;
                    }
                    AppSession.selectedAccount = (LinkedAccount) _next;
                    break;
                }
            }
            if (AppSession.selectedAccount == null) {
                AppSession.selectedAccount = (LinkedAccount) CollectionUtils.getFirst(_arrayList);
            }
            LinkedAccount _linkedAccount = AppSession.selectedAccount;
            // The request carries the selected account's customer id and the channel string
            // "mobile"; with no account at all, null is handed to nullToEmpty.
            _paymentPlanViewModel.checkPaymentPlanEligibility(StringUtils.nullToEmpty(_linkedAccount != null ? _linkedAccount.customerAccountId : null), "mobile");
        }
        else {
            showStepOne();
        }
    }
    
    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the same PaymentPlanViewModel survives configuration changes
        // of this host but is not shared with the activity.
        this.viewModel = new ViewModelProvider(this).get(PaymentPlanViewModel.class);
    }
    
    @Override
    public void observeViewModel() {
        PaymentPlanViewModel _paymentPlanViewModel = this.viewModel;
        // Each observer is built with this fragment and a distinct integer, and all three use this
        // fragment as lifecycle owner, so they stop receiving updates once it is destroyed.
        _paymentPlanViewModel.planEnrollment.observe(this, new DispatchingObserver(this, 8));
        _paymentPlanViewModel = this.viewModel;
        _paymentPlanViewModel.paymentPlanEligibility.observe(this, new IndexedObserver(this, 10));
        // The view model is assigned to an AccountViewModel variable, so PaymentPlanViewModel is a
        // subtype of that class and accountStatus comes from it.
        AccountViewModel _accountViewModel = this.viewModel;
        _accountViewModel.accountStatus.observe(this, new ObserverDispatcher(this, 11));
    }
    
    @Override
    public void clearViewCache() {
        viewCache.clear();
    }
    
    @Override
    public ToolbarConfig createToolbarConfig() {
        return BaseFragment.buildToolbarConfig(this, getLocalizedString(R.string.ML_payment_plan_label), null, null, false, 14, null);
    }
    
    public final void showStepOne() {
        PaymentPlanStepOneFragment _paymentPlanStepOneFragment = PaymentPlanStepOneFragment.NO_INSTANCE;
        Fragment _stepOne = new PaymentPlanStepOneFragment();
        Bundle _bundle = new Bundle();
        _stepOne.setArguments(_bundle);
        FragmentManager _childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = _childFragmentManager.beginTransaction();
        // replace swaps out whatever sits in the container and is not added to the back stack, so
        // step one is the root. From there, popStep closes the whole fragment instead of popping.
        transaction.replace(R.id.fragmentContainer, _stepOne, "EnrollPaymentPlanStepOneFragment");
        Collection fragments = _childFragmentManager.getFragments();
        fragments.isEmpty();
        transaction.commit();
        updateStepper();
    }
    
    @Override
    public void onConfirm2() {
        // Increment first, then pick the screen for the new step: 2 adds step two and 3 adds the
        // review. 1 is only reached from step 0 and shows step one again. Any value above 3 adds
        // nothing but still updates the stepper.
        currentStep += 1;
        if (currentStep != 1) {
            if (currentStep != 2) {
                if (currentStep == 3) {
                    ArrayList<ReviewItem> _arrayList = buildReviewItems();
                    Fragment _reviewPaymentPlanDetailsFragment = new ReviewPaymentPlanDetailsFragment();
                    Bundle _bundle = new Bundle();
                    JsonArray jsonArray = new JsonArray();
                    for (ReviewItem _review : _arrayList) {
                        // Throws NullPointerException on a null item instead of writing an empty
                        // row.
                        Objects.requireNonNull(_review);
                        // Each review row is flattened to a JSON object with these keys, and the
                        // whole list is passed as one string because the review fragment receives
                        // it through its arguments bundle.
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.put("icon", _review.icon);
                        jsonObject.put("title", _review.title);
                        jsonObject.put("sub_title", _review.subTitle);
                        jsonObject.put("KEY_SUB_PAYMENT_PLAN", _review.isSubPaymentPlan ? Boolean.TRUE : Boolean.FALSE);
                        jsonObject.put("KEY_IS_PAYMENT", _review.isPayment ? Boolean.TRUE : Boolean.FALSE);
                        jsonArray.values.add(jsonObject);
                    }
                    _bundle.putString("com.pelnelio.scm.REVIEW_ITEMS", jsonArray.toString());
                    _bundle.putString("com.pelnelio.scm.KEY_AMOUNT", "");
                    _reviewPaymentPlanDetailsFragment.setArguments(_bundle);
                    FragmentManager _childFragmentManager = getChildFragmentManager();
                    FragmentTransaction transaction = _childFragmentManager.beginTransaction();
                    // add keeps the previous step under the review in the container, so popping
                    // the back stack reveals it again.
                    transaction.add(R.id.fragmentContainer, _reviewPaymentPlanDetailsFragment, "ReviewPaymentPlanDetailsFragment");
                    // Only add to the back stack when fragments are already shown
                    if (!FragmentListUtils.isFragmentListEmpty(_childFragmentManager, "fragmentManager.fragments")) {
                        // Fails with IllegalStateException when the transaction forbids back stack
                        // entries, rather than committing a step that back could not undo.
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        }
                        transaction.addToBackStack("ReviewPaymentPlanDetailsFragment");
                    }
                    transaction.commit();
                }
            }
            else {
                PaymentPlanStepTwoFragment _paymentPlanStepTwoFragment = PaymentPlanStepTwoFragment.nullInstance;
                // Step two is added and back-stacked the same way as the review screen, under its
                // own tag in the child manager.
                Fragment _stepTwo = new PaymentPlanStepTwoFragment();
                Bundle _bundle = new Bundle();
                _stepTwo.setArguments(_bundle);
                FragmentManager _childFragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = _childFragmentManager.beginTransaction();
                transaction.add(R.id.fragmentContainer, _stepTwo, "EnrollPaymentPlanStepTwoFragment");
                if (!FragmentListUtils.isFragmentListEmpty(_childFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("EnrollPaymentPlanStepTwoFragment");
                }
                transaction.commit();
                updateStepper();
            }
        }
        else {
            showStepOne();
        }
        // Runs on every branch so the stepper follows currentStep, including the step-three
        // branch, which does not call it itself.
        updateStepper();
    }
    
    /**
     * Builds the five-row summary shown on the review step. Term period, account balance and the
     * monthly payment all come from the last frequency option. A missing
     * value at any level of planData falls through to null before formatting.
     */
    public final ArrayList<ReviewItem> buildReviewItems() {
        // Rows are added in a fixed order: account number, term period, account balance, down
        // payment amount, down payment due date, monthly payment. Each row takes the bank payment
        // method string as its first argument and the same trailing constructor values.
        ArrayList<ReviewItem> _arrayList = new ArrayList<>(0);
        String _string = getString(R.string.scm_payment_method_bank);
        Object _book = Paper.book().read("linkedAccounts");
        ArrayList _arrayList2 = StringUtils.toLinkedAccounts((ArrayList) _book);
        LinkedAccount _linkedAccount = AppSession.selectedAccount;
        // Assigned only in the last block, so it stays null when any link from planData down to
        // the last option is missing.
        String monthlyPayment = null;
        // Same starred-then-first fallback as in onViewCreated; it is needed here because the
        // review can be built without the eligibility path having run.
        if (_linkedAccount == null) {
            Iterator iterator = _arrayList2.iterator();
            while (true) {
                Object _next;
                if (iterator.hasNext()) {
                    _next = iterator.next();
                    if (!((LinkedAccount) _next).starred) {
                        continue;
                    }
                } else {
                    _next = null;
                }
                AppSession.selectedAccount = (LinkedAccount) _next;
                break;
            }
        }
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = (LinkedAccount) CollectionUtils.getFirst(_arrayList2);
        }
        LinkedAccount _linkedAccount2 = AppSession.selectedAccount;
        String accountNumber = StringUtils.nullToEmpty(_linkedAccount2 != null ? _linkedAccount2.customerAccountId : null);
        _arrayList.add(new ReviewItem(_string, "Account Number", accountNumber, false, false, 0, null, 120));
        String _string2 = getString(R.string.scm_payment_method_bank);
        Object[] formatArgs = new Object[1];
        PaymentPlanResult _paymentPlanResult = planData;
        FrequencyPlan termPlan;
        ArrayList<FrequencyOption> termOptions;
        FrequencyOption termOption;
        Integer termPeriodMonths;
        // getLast takes the final entry of frequencyOptions; earlier entries, when there are
        // several, are never consulted here.
        if (_paymentPlanResult != null && (termPlan = _paymentPlanResult.result) != null && (termOptions = termPlan.frequencyOptions) != null && (termOption = CollectionUtils.getLast(termOptions)) != null) {
            termPeriodMonths = termOption.termMonths;
        } else {
            termPeriodMonths = null;
        }
        // For a term of 12 months the row reads "12 Months".
        formatArgs[0] = StringUtils.nullToEmpty(String.valueOf(termPeriodMonths));
        String termMonths = "%s Months";
        String format = String.format(termMonths, Arrays.copyOf(formatArgs, 1));
        _arrayList.add(new ReviewItem(_string2, "Term Period", format, false, false, 0, null, 120));
        String _string3 = getString(R.string.scm_payment_method_bank);
        PaymentPlanResult _paymentPlanResult2 = planData;
        FrequencyPlan balancePlan;
        ArrayList<FrequencyOption> balanceOptions;
        FrequencyOption balanceOption;
        String totalAgreementAmount;
        if (_paymentPlanResult2 != null && (balancePlan = _paymentPlanResult2.result) != null && (balanceOptions = balancePlan.frequencyOptions) != null && (balanceOption = CollectionUtils.getLast(balanceOptions)) != null) {
            totalAgreementAmount = balanceOption.totalAgreementAmount;
        } else {
            totalAgreementAmount = null;
        }
        // The Account Balance row shows the total agreement amount of the last option, not a
        // separate balance field.
        String accountBalance = CurrencyFormatter.format(StringUtils.formatAmount(totalAgreementAmount, 0.0, 1));
        _arrayList.add(new ReviewItem(_string3, "Account Balance", accountBalance, false, false, 0, null, 120));
        String _string4 = getString(R.string.scm_payment_method_bank);
        PaymentPlanResult _paymentPlanResult3 = planData;
        FrequencyPlan downPaymentPlan;
        String initialPaymentAmount;
        if (_paymentPlanResult3 != null && (downPaymentPlan = _paymentPlanResult3.result) != null) {
            initialPaymentAmount = downPaymentPlan.initialPaymentAmount;
        } else {
            initialPaymentAmount = null;
        }
        // The down payment is read from the plan itself, not from a frequency option.
        String downPaymentAmount = CurrencyFormatter.format(StringUtils.formatAmount(initialPaymentAmount, 0.0, 1));
        _arrayList.add(new ReviewItem(_string4, "Down Payment Amount", downPaymentAmount, false, false, 0, null, 120));
        String _string5 = getString(R.string.scm_payment_method_bank);
        DateFormatter _instance2 = DateFormatter.INSTANCE;
        PaymentPlanResult _paymentPlanResult4 = planData;
        FrequencyPlan dueDatePlan;
        String initialPaymentDueDate;
        if (_paymentPlanResult4 != null && (dueDatePlan = _paymentPlanResult4.result) != null) {
            initialPaymentDueDate = dueDatePlan.initialPaymentDueDate;
        } else {
            initialPaymentDueDate = null;
        }
        // The due date is read from the plan and converted from yyyy-MM-dd to MM/dd/yyyy for
        // display.
        String dueBefore = _instance2.convertDate(StringUtils.nullToEmpty(initialPaymentDueDate), "yyyy-MM-dd", "MM/dd/yyyy");
        _arrayList.add(new ReviewItem(_string5, "Down Payment Due Before", dueBefore, false, false, 0, null, 120));
        String _string6 = getString(R.string.scm_payment_method_bank);
        PaymentPlanResult _paymentPlanResult5 = planData;
        if (_paymentPlanResult5 != null) {
            FrequencyPlan monthlyPlan = _paymentPlanResult5.result;
            if (monthlyPlan != null) {
                ArrayList<FrequencyOption> monthlyOptions = monthlyPlan.frequencyOptions;
                if (monthlyOptions != null) {
                    FrequencyOption _last = CollectionUtils.getLast(monthlyOptions);
                    if (_last != null) {
                        monthlyPayment = _last.paymentAmount;
                    }
                }
            }
        }
        // The row text is the formatted amount followed by the literal suffix " + current bill".
        String monthlyPaymentAmount = CurrencyFormatter.format(StringUtils.formatAmount(monthlyPayment, 0.0, 1)) + " + current bill";
        _arrayList.add(new ReviewItem(_string6, "Monthly Payment Amount", monthlyPaymentAmount, false, false, 0, null, 120));
        return _arrayList;
    }
    
    /**
     * Returns the same object as getData, typed as Object.
     */
    public Object getPlanData() {
        return planData;
    }
    
    @Override
    public boolean handleBackPress() {
        // Back is consumed only past step one; at step one this returns false so the caller
        // handles the press.
        if (currentStep > 1) {
            popStep();
            return true;
        }
        return false;
    }
    
    @Override
    public void onCancel() {
        // Cancelling goes back one step, or closes the flow when nothing is on the back stack.
        popStep();
    }
    
    @Override
    public void onCancel2() {
        getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        popStep();
    }
    
    /**
     * Submits the enrollment. As on the review screen, the term, monthly payment and total amount
     * here are all read from the last frequency option.
     */
    @Override
    public void onConfirm() {
        // prepareRequest runs before the request data is gathered, as on the eligibility path, and
        // the account fallback matches onViewCreated so that the request still carries an account
        // id when none was chosen yet.
        prepareRequest();
        PaymentPlanViewModel _paymentPlanViewModel = viewModel;
        Object _book = Paper.book().read("linkedAccounts");
        ArrayList _arrayList = StringUtils.toLinkedAccounts((ArrayList) _book);
        if (AppSession.selectedAccount == null) {
            Iterator iterator = _arrayList.iterator();
            while (true) {
                Object _next;
                if (iterator.hasNext()) {
                    _next = iterator.next();
                    if (!((LinkedAccount) _next).starred) {
                        continue;
                    }
                } else {
                    _next = null;
                }
                AppSession.selectedAccount = (LinkedAccount) _next;
                break;
            }
        }
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = (LinkedAccount) CollectionUtils.getFirst(_arrayList);
        }
        LinkedAccount _linkedAccount = AppSession.selectedAccount;
        String _str = StringUtils.nullToEmpty(_linkedAccount != null ? _linkedAccount.customerAccountId : null);
        PaymentPlanResult _planData = planData;
        FrequencyPlan _plan;
        String planId;
        if (_planData != null && (_plan = _planData.result) != null) {
            planId = _plan.planId;
        } else {
            planId = null;
        }
        String _planId = StringUtils.nullToEmpty(planId);
        PaymentPlanResult _planData2 = planData;
        FrequencyPlan _plan2;
        String initialPaymentAmount;
        if (_planData2 != null && (_plan2 = _planData2.result) != null) {
            initialPaymentAmount = _plan2.initialPaymentAmount;
        } else {
            initialPaymentAmount = null;
        }
        // Amounts and the term go through String.valueOf, so the request carries each value's text
        // form; the plan id and due date go through nullToEmpty instead.
        String _string = String.valueOf(initialPaymentAmount);
        PaymentPlanResult _planData3 = planData;
        FrequencyPlan _plan3;
        String dueDate;
        if (_planData3 != null && (_plan3 = _planData3.result) != null) {
            dueDate = _plan3.initialPaymentDueDate;
        } else {
            dueDate = null;
        }
        String _initialPaymentDueDate = StringUtils.nullToEmpty(dueDate);
        PaymentPlanResult _planData4 = planData;
        FrequencyPlan _plan4;
        ArrayList<FrequencyOption> _options4;
        FrequencyOption _option4;
        Integer termPeriodMonths;
        if (_planData4 != null && (_plan4 = _planData4.result) != null && (_options4 = _plan4.frequencyOptions) != null && (_option4 = CollectionUtils.getLast(_options4)) != null) {
            termPeriodMonths = _option4.termMonths;
        } else {
            termPeriodMonths = null;
        }
        String _string2 = String.valueOf(termPeriodMonths);
        PaymentPlanResult _planData5 = planData;
        FrequencyPlan _plan5;
        ArrayList<FrequencyOption> _options5;
        FrequencyOption _option5;
        String monthlyPayment;
        if (_planData5 != null && (_plan5 = _planData5.result) != null && (_options5 = _plan5.frequencyOptions) != null && (_option5 = CollectionUtils.getLast(_options5)) != null) {
            monthlyPayment = _option5.paymentAmount;
        } else {
            monthlyPayment = null;
        }
        String _string3 = String.valueOf(monthlyPayment);
        PaymentPlanResult _planData6 = planData;
        String totalAgreementAmount = null;
        if (_planData6 != null) {
            FrequencyPlan _result = _planData6.result;
            if (_result != null) {
                ArrayList<FrequencyOption> _frequencyOptions = _result.frequencyOptions;
                if (_frequencyOptions != null) {
                    FrequencyOption _last = CollectionUtils.getLast(_frequencyOptions);
                    if (_last != null) {
                        totalAgreementAmount = _last.totalAgreementAmount;
                    }
                }
            }
        }
        String _totalAgreementAmount = String.valueOf(totalAgreementAmount);
        // The request is sent through the repository returned by the view model; the getClass call
        // dereferences it, so a null repository fails here with NullPointerException before the
        // map is built.
        PaymentRepository _billingViewModel = _paymentPlanViewModel.getBillingViewModel();
        _billingViewModel.getClass();
        // Seven fields, all strings, keyed by the parameter names the endpoint receives.
        HashMap hashMap = new HashMap<String, String>();
        hashMap.put("accountNumber", _str);
        hashMap.put("planId", _planId);
        hashMap.put("initialPaymentAmount", _string);
        hashMap.put("initialPaymentDueDate", _initialPaymentDueDate);
        hashMap.put("termPeriodMonths", _string2);
        hashMap.put("monthlyPayment", _string3);
        hashMap.put("totalAgreementAmount", _totalAgreementAmount);
        ApiClient.postRequest(_billingViewModel, "https://payments-api.example/cisapi/api/v1/SetPaymentPlan", "IL-CX_037", hashMap, null, null, false, false, 0, null, false, 1016, null);
    }
    
    public final void popStep() {
        // currentStep moves back only when a back stack entry exists, which keeps it aligned with
        // the steps on screen; with an empty stack the whole enrollment fragment is closed
        // instead.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            currentStep -= 1;
            // popBackStack is asynchronous, so the stepper is updated before the previous step is
            // back on screen.
            getChildFragmentManager().popBackStack();
            updateStepper();
        }
        else
            closeFragment();
    }
    
    public final void updateStepper() {
        // Cache first, then the live view. Before onViewCreated or after onDestroyView, getView is
        // null and nothing is cached, so the stepper update is skipped.
        View view = viewCache.get(R.id.stepper);
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(R.id.stepper);
                if (view != null) {
                    viewCache.put(R.id.stepper, view);
                }
            }
        }
        SCMStepper _stepper2 = (SCMStepper) view;
        if (_stepper2 != null) {
            // toStateNumber maps the integer step to the stepper's state enum; after the first
            // confirm, for example, currentStep is 2.
            _stepper2.setCurrentStateNumber(SCMStepper.toStateNumber(currentStep));
        }
    }
}
