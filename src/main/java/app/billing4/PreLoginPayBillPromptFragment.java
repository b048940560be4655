/*
 * Runs a three-step flow of child fragments inside fragmentContainer and tracks the current step
 * from 1 to 3. The steps share one PaymentMethodItem through getData and setData. onConfirm2 picks
 * the next step from the type of the child on top. goBack pops one step, or finishes the activity
 * when only the first step is left. Confirming the review submits the payment through the view
 * model, and a result opens a PaymentSuccessFragment dialog; an error with code 105 leads to a
 * token refresh instead of the error display.
 */
package app.billing4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.billing.PaymentViewModel;
import app.billing2.PaymentMethodItem;
import app.billing2.PaymentReference;
import app.callbacks.ActionListener;
import app.callbacks.DataHolder;
import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.util.StringUtils;
import formatting.CurrencyFormatter;
import paymentsuccess.PaymentSuccessFragment;
import prelogin.AmountInputs;

/**
 * Pays a bill without signing in (PAY_BILL_PRELOGIN): the account is verified by its number and
 * phone (PreLoginPaymentFragment), then the amount and payment method are chosen (PaymentFragment),
 * then the payment is reviewed (ReviewPayBillFragment) and sent (PRE_LOGIN_PAYMENTS).
 */
public class PreLoginPayBillPromptFragment extends BaseFragment
        implements ActionListener, DataHolder, ReviewPayBillFragment.ReviewPayBillCallback {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Scoped to this fragment, so only this flow shares it.
     */
    public PaymentViewModel viewModel;
    /** The payment the steps fill in. */
    public PaymentMethodItem billData = new PaymentMethodItem();
    /** The verified account the payment is for. */
    public AmountInputs account;
    /**
     * Always equals the back stack entry count plus one, because the first step is not on the back
     * stack; handleBackPress relies on this.
     */
    public int step = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enroll, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child manager restores its fragments, so step one is added only
        // when the container is empty; otherwise the step is derived, e.g. 2 back stack entries
        // give step 3.
        if (getChildFragmentManager().findFragmentById(R.id.fragmentContainer) == null) {
            step = 1;
            showStep(new PreLoginPaymentFragment(), "PreLoginPaymentFragment", new Bundle(), false);
        } else {
            step = getChildFragmentManager().getBackStackEntryCount() + 1;
        }
    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
    }

    @Override
    public void observeViewModel() {
        viewModel.paymentResult.observe(this, this::onPaid);
        viewModel.errorEvent.observe(this, (ActionEvent event) -> {
            hideLoader();
            // Code 105 goes to refreshToken with an AutoPayCommandListener that holds this
            // fragment and the event; every other code shows the error.
            if (event.code == 105) {
                refreshToken(new AutoPayCommandListener(this, event));
            } else {
                showError(event, false);
            }
        });
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // A toolbar is built only when this fragment stands alone; when nested in a parent it
        // returns null.
        return getParentFragment() == null ? buildToolbarConfig(getLabel(R.string.ML_BILLING_BTN_PayBill)) : null;
    }

    /** A step is added over the one below, which stays as it was for back (as PayBillFragment's steps). */
    private void showStep(Fragment fragment, String tag, Bundle args, boolean addToBackStack) {
        // add keeps the lower step's fragment and state under the new one. The first step is
        // committed without addToBackStack, so popBackStack never removes it.
        fragment.setArguments(args);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fragmentContainer, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    @Override
    public Object getData() {
        return billData;
    }

    @Override
    public void setData(Object data) {
        // Data of any other type, including null, is ignored and billData stays as it was.
        if (data instanceof PaymentMethodItem) {
            billData = (PaymentMethodItem) data;
        }
    }

    /** The current step is done: the next one is shown. */
    @Override
    public void onConfirm2() {
        // After successive adds, findFragmentById returns the most recently added fragment in the
        // container, which is the current step.
        Fragment current = getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (current instanceof PreLoginPaymentFragment) {
            // The payer name and email are copied only when an account was verified, but the flow
            // moves to step 2 either way.
            account = ((PreLoginPaymentFragment) current).verifiedAccount;
            if (account != null) {
                billData.payerName = account.name;
                billData.payerEmail = account.email;
            }
            step = 2;
            showStep(new PaymentFragment(), "PaymentFragment", new Bundle(), true);
        } else if (current instanceof PaymentFragment) {
            step = 3;
            // The review step gets the payment as a Parcelable and its display rows as a JSON
            // array string.
            Bundle args = new Bundle();
            args.putString("com.pelnelio.scm.REVIEW_TYPE", "PAY_BILL_PRELOGIN");
            args.putParcelable("pay bill data", billData);
            args.putString("com.pelnelio.scm.REVIEW_ITEMS", buildReviewItems().toString());
            showStep(new ReviewPayBillFragment(), "ReviewPayBillFragment", args, true);
        }
    }

    @Override
    public void onCancel2() {
        goBack();
    }

    public final void goBack() {
        FragmentManager manager = getChildFragmentManager();
        // step is decreased together with each pop, which keeps it equal to the back stack count
        // plus one.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            step--;
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean handleBackPress() {
        // On step 1 this returns false, so the back press is left to the caller.
        if (step > 1) {
            goBack();
            return true;
        }
        return false;
    }

    private JSONArray buildReviewItems() {
        JSONArray items = new JSONArray();
        try {
            // Each row has icon, title and sub_title keys. A missing account gives an empty
            // account number.
            items.put(new JSONObject().put("icon", getString(R.string.scm_mail))
                    .put("title", getLabel(R.string.ML_OTP_txt_AcctNo))
                    .put("sub_title", account != null ? account.utilityAccountNumber : ""));
            items.put(new JSONObject().put("icon", getString(R.string.scm_dollar))
                    .put("title", getLabel(R.string.ML_BILLING_Lbl_BillAmount))
                    .put("sub_title", CurrencyFormatter.formatAmount(billData.amount)));
            // The fee row appears only when addressData exists; a fee that cannot be parsed is
            // shown as 0.0.
            if (billData.addressData != null) {
                items.put(new JSONObject().put("icon", getString(R.string.scm_dollar))
                        .put("title", getLabel(R.string.ML_BILLING_Lbl_TransactionFee))
                        .put("sub_title", CurrencyFormatter.formatAmount(StringUtils.toDouble(billData.addressData.fee, 0.0d))));
            }
            items.put(new JSONObject().put("icon", getString(R.string.scm_payment_method_bank))
                    .put("title", getLabel(R.string.ML_Payment_SelectPaymentMethod))
                    .put("sub_title", billData.allPaymentMethodData != null ? billData.allPaymentMethodData.getDisplayText() : ""));
        } catch (JSONException e) {
            // Wraps the checked JSONException in an unchecked exception.
            throw new IllegalStateException(e);
        }
        return items;
    }

    @Override
    public void onPaymentConfirmed() {
        handleEvent("PRE_LOGIN_PAYMENTS");
    }

    @Override
    public void onPaymentEdited() {
        // Editing the payment and cancelling the review both go back one step.
        goBack();
    }

    @Override
    public void onPaymentCancelled() {
        goBack();
    }

    /** Runs the request a tag names, e.g. again after a failure. */
    public final void handleEvent(String tag) {
        // Any other tag, or a missing account or payment method, does nothing, and no loader is
        // shown.
        if ("PRE_LOGIN_PAYMENTS".equals(tag) && account != null && billData.allPaymentMethodData != null) {
            showLoader();
            // Today's date is formatted as MM/dd/yyyy with Locale.US, month first.
            String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
            viewModel.submitPayment(account, billData.allPaymentMethodData, String.valueOf(billData.amount),
                    billData.allPaymentMethodData.getCustomerRefNum(), today);
        }
    }

    /**
     * Any code resends PRE_LOGIN_PAYMENTS.
     */
    public final void handleAction(int code) {
        handleEvent("PRE_LOGIN_PAYMENTS");
    }

    /** A retry of the request the tag names. */
    public final void handleAction(String tag) {
        handleEvent(tag);
    }

    private void onPaid(PaymentReference reference) {
        // The loader is hidden even when the fragment is detached; without a context the labels
        // cannot be read, so the method stops there.
        hideLoader();
        if (getContext() == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", getLabel(R.string.ML_Msg_Sucess));
        // Without a reference, the confirmation number is left empty.
        args.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", "Thank you! Your payment of "
                + CurrencyFormatter.formatAmount(billData.amount) + " was received. Confirmation number: "
                + (reference != null ? reference.reference : ""));
        PaymentSuccessFragment dialog = new PaymentSuccessFragment();
        dialog.setArguments(args);
        dialog.refreshable = new ExitListener(this);
        // Shown with the child fragment manager, so the dialog belongs to this fragment.
        dialog.show(getChildFragmentManager(), "PaymentSuccessFragment");
    }
}
