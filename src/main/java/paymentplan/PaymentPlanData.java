package paymentplan;

import app.billing2.FrequencyPlan;

/** The plan chosen in the payment plan enrolment, with its terms once they are loaded. */
public class PaymentPlanData {
    public FrequencyPlan plan;

    public PaymentPlanData() {
    }

    public PaymentPlanData(FrequencyPlan plan) {
        this.plan = plan;
    }
}
