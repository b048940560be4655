/*
 * AutoPay enrollment, run as a two-step flow inside a child fragment container. onCreate reads the
 * edit flag and the payment date and seeds paymentMethodState with a bank payment method. The flow
 * starts with the PaymentMethodListFragment step; onConfirm2 stores the chosen bank and replaces
 * the step with the review, adding it to the back stack. onReviewAction either asks
 * EditAutoPayAlertDialogFragment to confirm (when editing) or calls firstTimeEnrollment2, which
 * shows the loader and sends the enrollment to AutoPayViewModel. currentStep follows the child
 * back stack, and handleBackPress and goBack use it.
 */
package app.billing4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import account.AccountSnapshot;
import app.account.LinkedAccount;
import app.billing.AutoPayViewModel;
import app.billing2.BankPaymentMethod;
import app.billing2.PaymentMethodState;
import app.callbacks.ActionListener;
import app.callbacks.DataHolder;
import app.events.ActionEvent;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.util.SessionManager;
import app.util.StringUtils;
import presenters.EditAutoPayPresenter;
import session.AppSession;

/**
 * AutoPay enrollment (ENROLL_AUTO_PAY), also used to change the bank account of an existing
 * enrollment ("com.pelnelio.scm.isEdit"). Step 1 picks a registered bank account
 * (PaymentMethodListFragment), step 2 reviews it (ReviewAutoPayDetailsFragment); confirming sends
 * the enrollment and shows the result.
 */
public final class EnrollAutoPayFragment extends BaseFragment
        implements ActionListener, ReviewAutoPayDetailsFragment.ReviewCallback, EditAutoPayPresenter, DataHolder {

    /**
     * The factory always writes isEdit false first, so a caller's bundle can override it through
     * putAll.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public EnrollAutoPayFragment newInstance(Bundle bundle) {
            EnrollAutoPayFragment fragment = new EnrollAutoPayFragment();
            Bundle args = new Bundle();
            args.putBoolean("com.pelnelio.scm.isEdit", false);
            if (bundle != null) {
                // A caller's keys are copied last, overriding the default isEdit; a null bundle
                // leaves only that default.
                args.putAll(bundle);
            }
            fragment.setArguments(args);
            return fragment;
        }
    }

    public AutoPayViewModel viewModel;
    public boolean isEdit;
    /**
     * Never null: onCreate stores the argument through orEmpty.
     */
    public String paymentDate = "";
    /** The bank account chosen in step 1. */
    public BankPaymentMethod selectedBank;
    /**
     * The state shared with the review step (its payload): isEditable for a change of an existing
     * enrolment, paymentMethod the kind of account (AutoPay debits a bank account), and isSelected
     * set by the review when the amount now due is paid together with enrolling.
     */
    public PaymentMethodState paymentMethodState = new PaymentMethodState();
    /**
     * It is 1 on the bank list and 2 on the review. goBack lowers it each time it pops the child
     * back stack.
     */
    public int currentStep = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, isEdit stays false and paymentDate stays empty.
            isEdit = args.getBoolean("com.pelnelio.scm.isEdit", false);
            paymentDate = StringUtils.orEmpty(args.getString("com.pelnelio.scm.ni.paymentDate", ""));
        }
        // The review reads these two fields through getData, so they must be set before the review
        // step is shown.
        paymentMethodState.isEditable = isEdit;
        AllPaymentMethodData bank = new AllPaymentMethodData();
        bank.setPayyMethod("BANK");
        paymentMethodState.paymentMethod = bank;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enroll, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first step is added only when the container is empty, so a view that is recreated
        // keeps the step the child manager restored.
        if (getChildFragmentManager().findFragmentById(R.id.fragmentContainer) == null) {
            currentStep = 1;
            showStep(new PaymentMethodListFragment(), "PaymentMethodListFragment", false);
        }
    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(AutoPayViewModel.class);
    }

    @Override
    public void observeViewModel() {
        // The result of enrolling (ObserverDispatcher 9) or of changing the bank (DispatchObserver 6).
        viewModel.enrollStatus.observe(this, isEdit ? new app.observer.DispatchObserver(this, 6) : new app.observer.ObserverDispatcher(this, 9));
        viewModel.errorEvent.observe(this, this::onError);
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // There is no toolbar when the fragment is nested, and the title reflects the edit mode.
        return getParentFragment() == null
                ? buildToolbarConfig(getLabel(isEdit ? R.string.ML_AutoPay_SaveChanges : R.string.ML_AutoPay_Enroll))
                : null;
    }

    private void showStep(Fragment fragment, String tag, boolean addToBackStack) {
        // Each step gets a fresh, empty arguments Bundle; onConfirm2 fills the review's Bundle
        // after this call.
        fragment.setArguments(new Bundle());
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragment, tag);
        // Only the review is pushed to the back stack, so going back from it returns to the bank
        // list.
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /** Step 1 confirmed: the chosen bank account is reviewed next. */
    @Override
    public void onConfirm2() {
        // The bank is read from whichever step is currently in the container. If that is not the
        // list, the earlier selectedBank is kept.
        Fragment current = getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (current instanceof PaymentMethodListFragment) {
            selectedBank = ((PaymentMethodListFragment) current).selectedPaymentMethod;
        }
        // Without a chosen bank, nothing moves on.
        if (selectedBank == null) {
            return;
        }
        currentStep = 2;
        ReviewAutoPayDetailsFragment review = new ReviewAutoPayDetailsFragment();
        showStep(review, "ReviewAutoPayDetailsFragment", true);
        // The review receives its rows as a JSON array string under REVIEW_ITEMS.
        review.getArguments().putString("com.pelnelio.scm.REVIEW_ITEMS", buildReviewItems().toString());
    }

    @Override
    public void onCancel2() {
        goBack();
    }

    public final void goBack() {
        FragmentManager manager = getChildFragmentManager();
        // Inside the flow, going back pops a step. From the first step it leaves the screen
        // through the parent's back stack, or else finishes the activity.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            currentStep--;
        } else {
            FragmentManager parent = getParentFragmentManager();
            if (parent.getBackStackEntryCount() > 0) {
                parent.popBackStack();
            } else if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public boolean handleBackPress() {
        // Back is consumed only past step 1; returning false lets the host handle back on the
        // first step.
        if (currentStep > 1) {
            goBack();
            return true;
        }
        return false;
    }

    private JSONArray buildReviewItems() {
        JSONArray items = new JSONArray();
        try {
            // Two rows: the method row shows the bank's display name, and the date row shows
            // paymentDate or "Due Date" when it is empty.
            items.put(new JSONObject()
                    .put("icon", getString(R.string.scm_payment_method_bank))
                    .put("title", getLabel(R.string.ML_AutoPayMethod))
                    .put("sub_title", selectedBank.displayName));
            items.put(new JSONObject()
                    .put("icon", getString(R.string.scm_calendar))
                    .put("title", "AutoPay Date")
                    .put("sub_title", StringUtils.isNotEmpty(paymentDate) ? paymentDate : "Due Date"));
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked rather than returned as a partial list.
            throw new IllegalStateException(e);
        }
        return items;
    }

    /** The review step asks for the payload it shows. */
    @Override
    public Object getData() {
        // The same object is handed out, so changes the review makes, such as isSelected, are seen
        // here when enrolling.
        return paymentMethodState;
    }

    @Override
    public void setData(Object data) {
        // Data of any other type is ignored and the current state is kept.
        if (data instanceof PaymentMethodState) {
            paymentMethodState = (PaymentMethodState) data;
        }
    }

    /** The review was confirmed; a change of bank is confirmed once more first. */
    @Override
    public void onReviewAction() {
        // A change of bank goes through a confirmation dialog, which is given this fragment as its
        // presenter. A first enrollment is sent straight away.
        if (isEdit) {
            EditAutoPayAlertDialogFragment dialog = new EditAutoPayAlertDialogFragment();
            dialog.presenter = this;
            dialog.show(getChildFragmentManager(), "EditAutoPayAlertDialogFragment");
        } else {
            firstTimeEnrollment2();
        }
    }

    @Override
    public void firstTimeEnrollment2() {
        // There is nothing to enroll without a chosen bank.
        if (selectedBank == null) {
            return;
        }
        double payNow = 0.0;
        AccountSnapshot snapshot = SessionManager.getAccountSnapshot();
        // Paying now uses the schedule's limit from the session's account snapshot, and only when
        // the review selected it. Otherwise, or when any link in the chain is null, 0.0 is sent.
        if (paymentMethodState.isSelected && snapshot != null && snapshot.account != null && snapshot.account.schedule != null) {
            payNow = snapshot.account.schedule.limit;
        }
        showLoader();
        viewModel.enroll(selectedBank, payNow);
    }

    /** Re-sends a failed request by its tag, e.g. from a retry. */
    public final void handleAction(String tag) {
        // Both enrollment tags resend the enrollment; IL-CX_047 reloads the status; any other tag
        // is ignored.
        if ("IL-CX_054".equals(tag) || "IL-CX_044".equals(tag)) {
            firstTimeEnrollment2();
        } else if ("IL-CX_047".equals(tag)) {
            showLoader();
            viewModel.loadStatus();
        }
    }

    private void onError(ActionEvent event) {
        hideLoader();
        showError(event, false);
    }

    /** The header of the result dialog: the account the enrollment is for. */
    public final String getDialogHeader() {
        // With no selected account the header is "Account " followed by an empty id.
        LinkedAccount account = AppSession.selectedAccount;
        return "Account " + StringUtils.orEmpty(account != null ? account.customerAccountId : null);
    }

    public final String accountLabel() {
        return getDialogHeader();
    }
}
