package app.budget;

/**
 * Result of enrolling in a budget plan (SetElneLio, IL-CX_061).
 */
public final class ElneLioSelection {
    public String customerAccountId = "";
    public String paymentPlanId = "";
    public double paymentPlanAmount;
}
