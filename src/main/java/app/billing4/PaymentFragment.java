/*
 * Payment step hosted by a parent fragment. onAttach takes the parent as its ActionListener and
 * shares the parent's PaymentMethodItem, or creates a new one. The view is built in code, and the
 * amount FormField, with its two validators, is attached to it in onViewCreated. A chosen method
 * comes back in onActivityResult and is shown by refreshPaymentDetails. When the convenience fee
 * arrives, it is stored on the item and the parent is told to move on through onConfirm2.
 */
package app.billing4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import app.billing.PaymentViewModel;
import app.billing2.PaymentMethodItem;
import app.billing2.PaymentReceipt;
import app.callbacks.ActionListener;
import app.callbacks.DataHolder;
import app.callbacks.TitleProvider;
import app.events.ActionEvent;
import app.fonticon.FormField;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.validation2.ActionSheetBuilder;
import app.validation.ValidationResult;
import validation.RequiredValidator;

/**
 * Guest payment step: the amount to pay and the payment method. Next checks both, asks for the
 * convenience fee of the chosen method and moves on once the fee is known.
 */
public final class PaymentFragment extends BaseFragment implements TitleProvider {
    /**
     * onActivityResult accepts a payment method only for this request code.
     */
    public static final int REQUEST_CODE = 1001;
    public static final int DEFAULT_VALUE = 0;
    public static final int COMPANION = 0;

    public PaymentViewModel viewModel;
    /**
     * Null when the parent is not an ActionListener; the fee observer then stores the fee without
     * moving on.
     */
    public ActionListener listener;

    /** The payment being built, shared with the host flow. */
    public PaymentMethodItem paymentItem;
    public FormField amountField;
    public FormField dueAmountField;
    public FormField paidAmountField;
    /** Fields of the card form, when one is shown. */
    public FormField billingNameField;
    public FormField expiryField;
    public FormField cardNumberField;
    public FormField zipField;
    /** "Bank" or "Card", and the method's type code, as the convenience fee request takes them. */
    public String paymentMethod;
    public String paymentCode;

    private SCMTextView methodText;
    private ExSCMEditText amountText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent instanceof ActionListener) {
            listener = (ActionListener) parent;
        }
        // The parent is used only when its data is a PaymentMethodItem; any other data leaves the
        // fragment with a new item.
        if (parent instanceof DataHolder && ((DataHolder) parent).getData() instanceof PaymentMethodItem) {
            paymentItem = (PaymentMethodItem) ((DataHolder) parent).getData();
        }
        if (paymentItem == null) {
            paymentItem = new PaymentMethodItem();
        }
    }

    @Override
    public String getTitle() {
        return getLabel(R.string.ML_Payment_EnterPaymentAmount);
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // The fragment sets no toolbar of its own; getTitle supplies its title.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scroll = new ScrollView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels; at density 3.0 this is 48.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);
        amountText = new ExSCMEditText(context, null);
        column.addView(amountText);
        methodText = new SCMTextView(context);
        column.addView(methodText);
        SCMButton choose = new SCMButton(context);
        choose.setId(R.id.btnChooseNewPaymentMethod);
        choose.setText(getLabel(R.string.ML_Payment_SelectPaymentMethod));
        choose.setOnClickListener(v -> chooseMethod());
        column.addView(choose);
        SCMButton next = new SCMButton(context);
        next.setId(R.id.btnNext);
        next.setText(getLabel(R.string.ML_BillPayment_Button_Next));
        next.setOnClickListener(v -> submit());
        column.addView(next);
        scroll.addView(column);
        return scroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here because amountText exists only after onCreateView.
        amountField = new FormField(requireActivity(), amountText);
        amountField.setLabel(getLabel(R.string.ML_Payment_EnterPaymentAmount));
        amountField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, 1);
        // Both checks sit on the amount field, so Next is stopped when either one fails.
        amountField.setValidators(new ValidationResult[]{
                new RequiredValidator(getLabel(R.string.ML_Payment_EnterPaymentAmount), true),
                new SelectedPaymentMethodValidator(this, getLabel(R.string.ML_Payment_SelectPaymentMethod))});
        // A saved amount is shown again; String.valueOf gives "25.0" for 25. An amount of zero or
        // less leaves the field empty.
        if (paymentItem.amount > 0) {
            amountField.setText(String.valueOf(paymentItem.amount));
        }
        // Shows a method already on a shared item.
        refreshPaymentDetails();
    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
    }

    @Override
    public void observeViewModel() {
        // The fee result is stored in addressData before onConfirm2 is called, so the next step
        // can already read it.
        viewModel.convenienceFee.observe(this, (PaymentReceipt receipt) -> {
            hideLoader();
            paymentItem.addressData = receipt;
            if (listener != null) {
                listener.onConfirm2();
            }
        });
        viewModel.errorEvent.observe(this, (ActionEvent event) -> {
            hideLoader();
            showError(event, false);
        });
    }

    /** Opens the screen that adds a payment method; the method comes back in onActivityResult. */
    public final void chooseMethod() {
        // The add-method flow is started through PaymentMethodValidationCallback with no values to
        // pass.
        new PaymentMethodValidationCallback(this).onValidationSuccess(java.util.Collections.emptyList());
    }

    private void submit() {
        // Validation runs on amountField's validation through ActionSheetBuilder, with
        // PaymentFormCallbackImpl as its callback.
        ActionSheetBuilder builder = new ActionSheetBuilder(requireContext(), new PaymentFormCallbackImpl(this));
        builder.validate(amountField.validation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, results without data and results for other codes are ignored. A
        // result without a method also keeps the earlier choice.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            AllPaymentMethodData method = data.getParcelableExtra("com.pelnelio.scm.PAYMENT_METHOD_DATA");
            if (method != null) {
                paymentItem.allPaymentMethodData = method;
                refreshPaymentDetails();
            }
        }
    }

    /** Shows the chosen payment method. */
    public final void refreshPaymentDetails() {
        // Before onCreateView the view does not exist, so the call does nothing; onViewCreated
        // shows the method later.
        if (methodText == null) {
            return;
        }
        AllPaymentMethodData method = paymentItem.allPaymentMethodData;
        methodText.setText(method != null ? method.getDisplayText() : "");
    }

    /** Shows the entered amount back in its field. */
    public final void refreshAmounts() {
        // Does nothing before onViewCreated, or when the amount is zero or less.
        if (amountField != null && paymentItem.amount > 0) {
            amountField.setText(String.valueOf(paymentItem.amount));
        }
    }

    /** Runs a request again after the session token was refreshed. */
    public final void applyToken(String tag) {
        // Only the convenience fee request is repeated, by running submit again with its checks;
        // any other tag is ignored.
        if ("CONVENIENCE FEE".equals(tag)) {
            submit();
        }
    }

    public final void handleAction(String tag) {
        // Retries go through the same tag check as applyToken.
        applyToken(tag);
    }
}
