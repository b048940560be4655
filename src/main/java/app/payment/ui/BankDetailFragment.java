package app.payment.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.util.ArrayList;

import app.fonticon.FormField;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.payment.listener.CardActionListener;
import app.payment.model.RoutingInfo;
import app.payment5.PaymentViewModel;
import app.util.DialogHelper;
import app.util.SessionManager;
import app.util.StringUtils;
import bindings.BankDetailBinding;
import options.OptionSelectionListener;
import paymentmodel.AuthTokenInfo;
import validation.RequiredValidator;

/**
 * Adds a bank account as a payment method, or changes the registered one. The routing number looks
 * up the bank's name; the account number is typed twice. A new account is handed back to the host
 * (and so to the payment or the list); a registered account (one with an EFT key) is saved as the
 * AutoPay account (IL-CX_054).
 */
public final class BankDetailFragment extends BaseFragment implements OptionSelectionListener {
    public static final String DEFAULT_VALUE = "";

    public PaymentViewModel viewModel;
    public BankDetailBinding binding;
    public CardActionListener cardActionListener;
    public AllPaymentMethodData paymentMethod = new AllPaymentMethodData();
    public RoutingInfo routingInfo;
    public FormField bankNameField;
    public FormField routingNumberField;
    public FormField accountNumberField;
    public FormField confirmAccountNumberField;
    public FormField accountHolderField;
    public FormField accountTypeField;
    public FormField expiryField;
    /** The bank the routing number was found for, or null until a lookup succeeds. */
    public String selectedBank;
    /** 1 validates the fields as an array, 2 as a list (the same fields in the same order). */
    public int pickerMode = 1;
    public int verificationAttempts;
    public ArrayList<OptionItem> accountTypeOptions = new ArrayList<>();
    public OptionItem selectedAccountType;
    /** Hears the account type chosen in the sheet. */
    public OptionSelectionListener accountTypeHeader = this;

    public static BankDetailFragment newInstance(Bundle bundle) {
        BankDetailFragment fragment = new BankDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CardActionListener) {
            cardActionListener = (CardActionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(inflater.getContext());
        binding = new BankDetailBinding(FormViews.scroll(inflater.getContext(), content), content);
        return binding.container;
    }

    @Override
    public void initViewModels() {
        viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
    }

    @Override
    public void observeViewModels() {
        viewModel.routingInfo.observe(this, new LiveDataObserver(this, 0));
        viewModel.errorMessageResult.observe(this, new BankDetailsObserver(this, 0));
        viewModel.bankValidationResult.observe(this, new BankDetailsObserver(this, 1));
        viewModel.actionEvent.observe(this, new LiveDataObserver(this, 1));
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return createToolbarConfig(getLocalizedString(R.string.ML_Payment_BankAccount));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        AllPaymentMethodData data = arguments != null ? (AllPaymentMethodData) arguments.getParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA") : null;
        if (data != null && "BANK".equals(data.getPayyMethod())) {
            paymentMethod = data;
        }
        paymentMethod.setPayyMethod("BANK");
        accountTypeOptions.add(new OptionItemImpl("checking", "Checking"));
        accountTypeOptions.add(new OptionItemImpl("savings", "Savings"));

        LinearLayout content = binding.content;
        routingNumberField = FormViews.field(content, getLocalizedString(R.string.ML_Route_No), InputType.TYPE_CLASS_NUMBER);
        routingNumberField.setMaxLength(9);
        routingNumberField.setValidators(new RequiredValidator("Please enter the routing number.", true),
                new PaymentAccountRule(this, "Please enter the routing number."));
        routingNumberField.addTextWatcher(new RoutingNumberWatcher(this));
        FormViews.button(content, 0, "Where is my routing number?", new AccountActionClickListener(this, 1));
        bankNameField = FormViews.field(content, "Bank name", 0);
        bankNameField.setEditable(Boolean.FALSE);
        bankNameField.setValidators(new RequiredBankRule(this, "Please confirm the Routing Number entered is correct."));
        accountNumberField = FormViews.field(content, "Account number", InputType.TYPE_CLASS_NUMBER);
        accountNumberField.setMaxLength(17);
        accountNumberField.setValidators(new RequiredValidator("Please enter the account number.", true));
        confirmAccountNumberField = FormViews.field(content, "Confirm account number", InputType.TYPE_CLASS_NUMBER);
        confirmAccountNumberField.setMaxLength(17);
        confirmAccountNumberField.setValidators(new RequiredValidator("Please confirm the account number.", true),
                new MatchingAccountRule(this, "The account numbers do not match."));
        accountHolderField = FormViews.field(content, "Account holder name", InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        accountHolderField.setValidators(new RequiredValidator("Please enter the account holder name.", true));
        accountTypeField = FormViews.field(content, getLocalizedString(R.string.ML_Payment_SelectAccountType), 0);
        accountTypeField.setOnClickListener(new AccountActionClickListener(this, 0));
        accountTypeField.setValidators(new RequiredValidator("Please select the account type.", true));
        // The bank form has no expiry; the field stays empty and hidden, without rules.
        expiryField = FormViews.field(content, "", 0);
        expiryField.container.setVisibility(View.GONE);
        FormViews.button(content, R.id.btnNext, getLocalizedString(R.string.ML_Save), new FieldPickerClickListener(this, 0));
        FormViews.button(content, R.id.btnCancel, getLocalizedString(R.string.ML_BillPayment_Button_Cancel), new DialogButtonClickListener(this, 0));

        if (data != null) {
            routingNumberField.setText(paymentMethod.getBankRoutingNumber());
            accountNumberField.setText(paymentMethod.getBankAccount());
            confirmAccountNumberField.setText(paymentMethod.getBankAccount());
            accountHolderField.setText(paymentMethod.getAccountHolderName());
            selectedBank = StringUtils.nullToEmpty(paymentMethod.getBankName());
            bankNameField.setText(selectedBank);
            for (OptionItem option : accountTypeOptions) {
                if (option.getKey().equalsIgnoreCase(StringUtils.nullToEmpty(paymentMethod.getAchTypeDesc()))) {
                    onOptionItemSelected(option);
                }
            }
        }
    }

    /** The account type picked in the sheet. */
    @Override
    public void onOptionItemSelected(OptionItem item) {
        selectedAccountType = item;
        accountTypeField.setText(item.getTitle());
    }

    /** Looks up the bank of the nine-digit routing number. */
    public final void validateRoutingNumber() {
        showLoader();
        AuthTokenInfo token = SessionManager.authTokenInfo;
        viewModel.getBankInfo(routingNumberField.getValue(), StringUtils.orEmpty(token != null ? token.token : null));
    }

    public final void setBankName(String bankName) {
        selectedBank = bankName;
        if (bankNameField != null) {
            bankNameField.setText(bankName);
        }
    }

    public final void clearBankName() {
        selectedBank = null;
        if (bankNameField != null) {
            bankNameField.setText("");
        }
    }

    public final void updateAccountNumber(String accountNumber) {
        accountNumberField.setText(accountNumber);
        confirmAccountNumberField.setText(accountNumber);
    }

    /** The form passed its checks: its values become the payment method. */
    public final void onFormValid() {
        paymentMethod.setBankRoutingNumber(routingNumberField.getValue());
        paymentMethod.setBankName(StringUtils.nullToEmpty(selectedBank));
        paymentMethod.setBankAccount(accountNumberField.getValue());
        paymentMethod.setBankAccountNumber(accountNumberField.getValue());
        paymentMethod.setAccountNumber(accountNumberField.getValue());
        paymentMethod.setAccountHolderName(accountHolderField.getValue());
        paymentMethod.setAchTypeDesc(selectedAccountType != null ? selectedAccountType.getKey() : "");
        paymentMethod.setPaytypeId("2");
        onBankVerified();
    }

    /** The bank details are good: save them or hand them back. */
    public final void onBankVerified() {
        new DialogButtonClickListener(this, 1).onClick(getView());
    }

    /** Only a registered account (one with an EFT key) is saved as the AutoPay account. */
    public final boolean shouldUpdateAutopay() {
        return StringUtils.isNotEmpty(paymentMethod.getEftKey());
    }

    public final void showSuccess(String message) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            DialogHelper.Companion.show$default(DialogHelper.builder, message, activity, null, false, null,
                    new AccountActionClickListener(this, 2), null, null, null, null, false, 0.0F, false, 0, false, 32732);
        }
    }

    /** Leaves the form: back to the previous screen, or out of the activity when it is the first. */
    public final void closeForm() {
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void goBack() {
        if (cardActionListener != null) {
            cardActionListener.onCancel();
        } else {
            closeForm();
        }
    }
}
