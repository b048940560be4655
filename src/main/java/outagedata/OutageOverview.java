package outagedata;

/** The counts of current and planned outages shown in the map's legend. */
public final class OutageOverview {
    public int currentCount;
    public int plannedCount;
}
