package app.billing4;

import android.view.View;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMEditText;

import app.util.StringUtils;

/**
 * The buttons of the payment amount dialog. Mode 0 (Done) reports the chosen amount: the total
 * balance, the payment due, or the typed other amount. Any other mode only closes the dialog.
 */
public final class PaymentButtonClickListener implements View.OnClickListener {
    public final PaymentAmountDialogFragment fragment;
    public final int mode;

    public PaymentButtonClickListener(PaymentAmountDialogFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            double amount;
            if (fragment.getSelectedMethod() == 3) {
                SCMEditText other = (SCMEditText) fragment.findViewCached(R.id.tvOtherAmount);
                String text = other != null && other.getText() != null ? other.getText().toString() : "";
                amount = StringUtils.parseDoubleOrDefault(text.replace("$", "").replace(",", ""), 0.0);
            } else {
                amount = fragment.getTotalAmount();
            }
            PaymentAmountDialogFragment.PaymentAmountListener listener = fragment.getListener();
            if (listener != null) {
                listener.onPaymentAmountSelected(amount, fragment.getSelectedMethod());
            }
        }
        fragment.dismiss();
    }
}
