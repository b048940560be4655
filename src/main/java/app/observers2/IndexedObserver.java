package app.observers2;

import androidx.lifecycle.Observer;

import app.billing2.PaymentPlanEligibility;
import app.billing2.PaymentPlanStatus;
import app.billing4.EnrollPaymentPlanFragment;

/**
 * Observer shared by screens; index selects what the value means for target.
 */
public final class IndexedObserver implements Observer<Object> {
    public final Object target;
    public final int index;

    public IndexedObserver(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onChanged(Object value) {
        // 10: payment plan eligibility for the enrollment flow; an eligible account starts at
        // step one, any other closes the flow with the reason.
        if (index == 10) {
            EnrollPaymentPlanFragment fragment = (EnrollPaymentPlanFragment) target;
            fragment.hideLoader();
            PaymentPlanEligibility eligibility = value != null ? ((PaymentPlanStatus) value).eligibility : null;
            if (eligibility != null && eligibility.eligible) {
                fragment.showStepOne();
            } else {
                fragment.showMessage(eligibility != null && !eligibility.ineligibleReason.isEmpty()
                        ? eligibility.ineligibleReason : "You are not eligible to enroll in a payment plan.", true);
            }
        }
    }
}
