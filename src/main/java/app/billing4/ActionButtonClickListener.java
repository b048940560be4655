/*
 * Forwards a click to the step listener of the payment-plan first-step fragment it was built with.
 * It calls onConfirm2 when that fragment has a listener set, and does nothing when it has none.
 */
package app.billing4;

import android.view.View;

import app.callbacks.ActionListener;
import app.util.Preconditions;

public final class ActionButtonClickListener implements View.OnClickListener {
    public final PaymentPlanStepOneFragment fragment;

    /**
     * The int argument is not stored, so listeners built with different numbers behave the same.
     */
    public ActionButtonClickListener(PaymentPlanStepOneFragment paymentPlanStepOneFragment, int i) {
        this.fragment = paymentPlanStepOneFragment;
    }

    @Override
    public final void onClick(View view) {
        PaymentPlanStepOneFragment paymentPlanStepOneFragment = this.fragment;
        PaymentPlanStepOneFragment paymentPlanStepOneFragment2 = PaymentPlanStepOneFragment.NO_INSTANCE;
        Preconditions.checkNotNullParameter(paymentPlanStepOneFragment, "this$0");
        ActionListener actionListener = paymentPlanStepOneFragment.stepListener;
        if (actionListener != null) {
            actionListener.onConfirm2();
        }
    }
}
