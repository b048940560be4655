package summary;

/**
 * One line of the neighbour comparison of the home report: who (you, efficient neighbours, all
 * neighbours), the consumption and its unit.
 */
public final class SummaryItem {
    public String label = "";
    public String value = "";
    public String unit = "";
}
