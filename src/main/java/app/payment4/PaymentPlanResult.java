package app.payment4;

import java.util.ArrayList;

import app.billing2.FrequencyPlan;

/**
 * Both fields start null, so callers check before use.
 */
public final class PaymentPlanResult
{
    public FrequencyPlan result;
    public ArrayList<FrequencyPlan> results;

    public PaymentPlanResult()
    {
        // The list is created but not assigned, so results stays null.
        new ArrayList<FrequencyPlan>(0);
    }
}
