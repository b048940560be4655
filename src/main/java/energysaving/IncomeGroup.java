package energysaving;

import java.util.ArrayList;

/**
 * One income of the energy-assistance income step. Its fields are kept in a fixed order: income
 * type, person receiving, gross amount, frequency, work or school, last day.
 */
public final class IncomeGroup {
    public final ArrayList<FormValue> fields = new ArrayList<>();
}
