/*
 * Observer for two streams of the pay-bill first step, chosen by caseId. Case 0 takes the list of
 * payment methods and replaces the fragment's copy. It stores the first default method in both the
 * payment data and selectedPaymentMethod, refreshes the label, and then requests the billing
 * configuration. Any other caseId takes a ToggleState: when enabled, it shows a confirmation
 * dialog quoting the last payment amount and duration, with a PaymentMethodClickListener on
 * continue; when disabled, it goes straight to the parent callback's onConfirm2.
 */
package app.billing4;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.billing.PaymentViewModel;
import app.billing2.PaymentMethodItem;
import app.billing2.ToggleState;
import app.callbacks.ActionListener;
import formatting.CurrencyFormatter;
import app.util.StringUtils;
import utils.AccountManager;
import app.util.DialogHelper;

public final class PaymentMethodsObserver implements Observer {
    public final int caseId;
    public final PayBillStepOneFragment fragment;

    public PaymentMethodsObserver(PayBillStepOneFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object item) {
        switch (this.caseId) {
            case 0:
                PayBillStepOneFragment owner = this.fragment;
                List paymentMethods = (List) item;
                int i = PayBillStepOneFragment.DEFAULT_STATE;
                owner.paymentMethods.clear();
                owner.paymentMethods.addAll(paymentMethods);
                // Pick the first payment method marked as default.
                Iterator<AllPaymentMethodData> iterator = owner.paymentMethods.iterator();
                AllPaymentMethodData allPaymentMethodData = null;
                while (iterator.hasNext()) {
                    AllPaymentMethodData next = iterator.next();
                    if (next.isDefaultPayment()) {
                        allPaymentMethodData = next;
                        break;
                    }
                }
                // With no method flagged as default, the selection becomes null, which clears any
                // earlier choice in both the payment data and selectedPaymentMethod.
                PaymentMethodItem paymentMethodItem = owner.paymentData;
                if (paymentMethodItem != null) {
                    paymentMethodItem.allPaymentMethodData = allPaymentMethodData;
                }
                owner.selectedPaymentMethod = allPaymentMethodData;
                owner.updatePaymentMethodLabel();
                PaymentViewModel paymentViewModel = owner.viewModel;
                paymentViewModel.fetchNetConfigureBilling();
                return;
            default:
                PayBillStepOneFragment stepOneFragment = this.fragment;
                ToggleState toggleState = (ToggleState) item;
                int i2 = PayBillStepOneFragment.DEFAULT_STATE;
                stepOneFragment.hideProgress();
                Boolean bool = toggleState.enabled;
                // enabled must be non-null, or requireNonNull throws NullPointerException before
                // anything is shown.
                Objects.requireNonNull(bool);
                if (bool.booleanValue()) {
                    String str = toggleState.primaryText;
                    // primaryText is parsed as a double, so "42.5" becomes 42.5 before currency
                    // formatting; a null text fails the check below, and a non-numeric one makes
                    // parseDouble throw NumberFormatException.
                    Double valueOf = str != null ? Double.valueOf(Double.parseDouble(str)) : null;
                    Objects.requireNonNull(valueOf);
                    double doubleValue = valueOf.doubleValue();
                    String format = CurrencyFormatter.format(doubleValue);
                    AccountManager.AccountRepository accountRepository = AccountManager.INSTANCE;
                    // The lastPaymentAmount token in the localised template is replaced by the
                    // formatted amount, and then the duration token by secondaryText, which must
                    // be non-null.
                    String replaceToken = StringUtils.replaceToken(accountRepository.localize(R.string.ML_Msg_GetLastPayment), "lastPaymentAmount", format, true);
                    String str2 = toggleState.secondaryText;
                    Objects.requireNonNull(str2);
                    String replaceToken2 = StringUtils.replaceToken(replaceToken, "duration", str2, true);
                    DialogHelper.DialogBuilder dialogBuilder = DialogHelper.INSTANCE;
                    FragmentActivity requireActivity = stepOneFragment.requireActivity();
                    DialogHelper.DialogBuilder.show(dialogBuilder, replaceToken2, requireActivity, accountRepository.localize(R.string.ML_Confirmation), false, accountRepository.localize(R.string.ML_Continue), new PaymentMethodClickListener(stepOneFragment, 1), accountRepository.localize(R.string.ML_CANCEL), null, null, null, false, 0.0f, false, 0, false, 32648);
                    return;
                }
                // With the toggle off, no dialog is shown and the step confirms directly through
                // the parent callback, if one is set.
                ActionListener actionListener = stepOneFragment.parentCallback;
                if (actionListener != null) {
                    actionListener.onConfirm2();
                    return;
                }
                return;
        }
    }
}
