/*
 * Saved units, saved amount and incentive earned, all kept as strings.
 */
package energysaving;

import app.util.Preconditions;

public final class SavingSummary {
    public String savedUnits;
    public String savedAmount;
    public String incentiveEarned;

    /**
     * Only incentiveEarned is checked for null, under the name "subTitle"; the other two may be
     * null. The no-argument constructor sets all three to "".
     */
    public SavingSummary(String savedUnits, String savedAmount, String incentiveEarned) {
        Preconditions.checkNotNullParameter(incentiveEarned, "subTitle");
        this.savedUnits = savedUnits;
        this.savedAmount = savedAmount;
        this.incentiveEarned = incentiveEarned;
    }

    public SavingSummary() {
        this.savedUnits = "";
        this.savedAmount = "";
        this.incentiveEarned = "";
    }
}
