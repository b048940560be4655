package energysaving;

import java.util.ArrayList;

/**
 * The answers of the energy-assistance income step.
 */
public final class EnergyAssistanceData {
    public boolean hasEarnedIncome;
    public boolean hasUnearnedIncome;
    public final ArrayList<IncomeGroup> incomeGroups = new ArrayList<>();
    public final FormValue monthlyBill = new FormValue();
    public final FormValue incomeType = new FormValue();
    public final FormValue personReceiving = new FormValue();
    public final FormValue grossAmount = new FormValue();

    /** The same list as incomeGroups. */
    public ArrayList<IncomeGroup> getItems() {
        return incomeGroups;
    }
}
