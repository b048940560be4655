/*
 * Builds a scrolling column in code with a title, a hidden empty-state text, a radio group and a
 * disabled Continue button, then fetches the registered bank accounts while a loader shows. The
 * accounts observer refills paymentMethods and redraws one radio option per account, whose view id
 * is its list index plus one. The checked-change listener maps that id back to
 * selectedPaymentMethod and enables Continue. Continue closes the keyboard and calls onConfirm2 on
 * the listener found at attach time. Errors hide the loader and show the error, and retryRequest
 * repeats the same fetch.
 */
package app.billing4;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;

import app.billing.PaymentMethodViewModel;
import app.billing2.BankPaymentMethod;
import app.callbacks.ActionListener;
import app.callbacks.TitleProvider;
import app.events.ActionEvent;
import app.fonticon.FormField;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.util.StringUtils;

/**
 * Picks the bank account for AutoPay from the account's registered bank accounts (IL-CX_049).
 * Continue hands the choice to the host step listener.
 */
public final class PaymentMethodListFragment extends BaseFragment implements TitleProvider {
    public static final int REQUEST_CODE = 0;
    public static final int DEFAULT_STATE = 0;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Stays null when neither the parent fragment nor the context implements ActionListener;
     * Continue then only closes the keyboard.
     */
    public ActionListener listener;
    /**
     * Set by initViewModel; onViewCreated calls fetchRegisteredBankAccounts on it, so it must be
     * set before then.
     */
    public PaymentMethodViewModel viewModel;
    /**
     * Index i here is the option with view id i + 1, so the list order must match the drawn
     * options; the observer clears and refills this same list.
     */
    public final ArrayList<BankPaymentMethod> paymentMethods = new ArrayList<>();
    /**
     * Kept across redraws: showPaymentMethods looks it up with indexOf, which uses equals, and
     * checks it again if it is still present.
     */
    public BankPaymentMethod selectedPaymentMethod;
    /** Fields of the bank form, when one is shown. */
    public FormField accountNumberField;
    public FormField premiseNumberField;
    public FormField routingNumberField;
    /** Payment date choices, when the date picker is offered. */
    public ArrayList pickerItems = new ArrayList();
    public Object pickerListener;
    public Object pickerSelection;

    private RadioGroup methodGroup;
    private SCMTextView emptyText;
    private SCMButton continueButton;

    /** Leaves the form before moving on: the keyboard is closed. */
    public static void resetState(PaymentMethodListFragment fragment) {
        // getView is null before the view is built or after it is destroyed, and then nothing is
        // done.
        View view = fragment.getView();
        if (view != null) {
            StringUtils.hideKeyboard(view);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that implements ActionListener wins over the hosting context.
        if (getParentFragment() instanceof ActionListener) {
            listener = (ActionListener) getParentFragment();
        } else if (context instanceof ActionListener) {
            listener = (ActionListener) context;
        }
    }

    @Override
    public String getTitle() {
        return getLabel(R.string.ML_AutoPayMethod);
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scroll = new ScrollView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels, e.g. density 2.0 gives 32 px on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);
        SCMTextView title = new SCMTextView(context);
        title.setText(getTitle());
        column.addView(title);
        emptyText = new SCMTextView(context);
        emptyText.setVisibility(View.GONE);
        column.addView(emptyText);
        methodGroup = new RadioGroup(context);
        column.addView(methodGroup);
        continueButton = new SCMButton(context);
        continueButton.setId(R.id.btnContinue);
        continueButton.setText(getLabel(R.string.ML_Continue));
        continueButton.setEnabled(false);
        column.addView(continueButton);
        scroll.addView(column);
        return scroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        methodGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Ids run from 1 to size; any other id, such as -1 for no checked option, clears the
            // choice. For example, checkedId 2 selects paymentMethods.get(1).
            selectedPaymentMethod = checkedId >= 1 && checkedId <= paymentMethods.size() ? paymentMethods.get(checkedId - 1) : null;
            continueButton.setEnabled(selectedPaymentMethod != null);
        });
        continueButton.setOnClickListener(v -> {
            resetState(this);
            if (listener != null) {
                listener.onConfirm2();
            }
        });
        // Both the accounts observer and the error observer hide this loader.
        showLoader();
        viewModel.fetchRegisteredBankAccounts();
    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(PaymentMethodViewModel.class);
    }

    @Override
    public void observeViewModel() {
        viewModel.registeredBankAccounts.observe(this, accounts -> {
            hideLoader();
            // A null list is treated as empty, which leads to the empty-state text.
            paymentMethods.clear();
            if (accounts != null) {
                paymentMethods.addAll(accounts);
            }
            showPaymentMethods();
        });
        viewModel.errorEvent.observe(this, (ActionEvent event) -> {
            hideLoader();
            showError(event, false);
        });
    }

    /** One choice per bank account; the first is chosen when none was. */
    public final void showPaymentMethods() {
        // Returns early until onCreateView has built the group.
        if (methodGroup == null) {
            return;
        }
        methodGroup.removeAllViews();
        for (int i = 0; i < paymentMethods.size(); i++) {
            RadioButton option = new RadioButton(methodGroup.getContext());
            option.setId(i + 1);
            BankPaymentMethod method = paymentMethods.get(i);
            // For example, institution "Bank" and display name "Checking" give "Bank - Checking";
            // an empty institution shows only the display name.
            option.setText(StringUtils.isNotEmpty(method.institutionName)
                    ? method.institutionName + " - " + method.displayName : method.displayName);
            methodGroup.addView(option);
        }
        if (paymentMethods.isEmpty()) {
            emptyText.setText("No bank account is registered for this account.");
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
            // A previous choice at index 2 checks id 3; no choice, or one no longer in the list,
            // checks id 1. RadioGroup.check fires the listener, which sets the selection and
            // enables Continue.
            int index = selectedPaymentMethod != null ? paymentMethods.indexOf(selectedPaymentMethod) : -1;
            methodGroup.check(index >= 0 ? index + 1 : 1);
        }
    }

    /** Re-sends the bank account list request after a failure (tag of the failed request). */
    public final void retryRequest(String tag) {
        // The result comes back through the same registeredBankAccounts observer as the first
        // load.
        showLoader();
        viewModel.fetchRegisteredBankAccounts();
    }

    /**
     * Any tag leads to the same retry.
     */
    public final void handleAction(String tag) {
        retryRequest(tag);
    }
}
