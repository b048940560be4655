/*
 * One observer class serves two payment plan streams, picked by the type code. Type 0 gets the
 * installment list, stores it on the fragment and redraws the plan details. Any other type gets an
 * action event and routes it by its action name. Both paths hide progress first.
 */
package app.billing4;

import java.util.ArrayList;
import java.util.Objects;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.events.ActionEvent;
import formatting.CurrencyFormatter;

public final class PaymentPlanDetailsObserver implements Observer {
    public final int type;
    public final PaymentPlanFragment owner;

    public PaymentPlanDetailsObserver(PaymentPlanFragment paymentPlanFragment, int type) {
        this.type = type;
        this.owner = paymentPlanFragment;
    }

    @Override
    public final void onChanged(Object value) {
        PaymentPlanFragment paymentPlanFragment = this.owner;
        switch (this.type) {
            case 0:
                ArrayList arrayList = (ArrayList) value;
                int initIndex = PaymentPlanFragment.INITIAL_INDEX;
                // The list is stored on the fragment before updatePlanDetails runs.
                paymentPlanFragment.installments = arrayList;
                paymentPlanFragment.hideProgress();
                paymentPlanFragment.updatePlanDetails();
                return;
            default:
                ActionEvent actionEvent = (ActionEvent) value;
                int defaultInitIndex = PaymentPlanFragment.INITIAL_INDEX;
                paymentPlanFragment.hideProgress();
                // "IL-CX_038" opens the payment plan enrollment screen, but only while an activity
                // is attached. "PAYMENT_PLAN_DETAIL_TAG" refreshes the enrolled views. Any other
                // action only hides progress.
                if (Objects.equals(actionEvent.action, "IL-CX_038")) {
                    FragmentActivity activity = paymentPlanFragment.getActivity();
                    if (activity != null) {
                        CurrencyFormatter.navigator.navigate(activity, "ENROLL_PAYMENT_PLAN", null);
                        return;
                    }
                    return;
                }
                if (Objects.equals(actionEvent.action, "PAYMENT_PLAN_DETAIL_TAG")) {
                    paymentPlanFragment.updateEnrolledViews();
                    return;
                }
                return;
        }
    }
}
