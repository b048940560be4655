package summary;

import java.util.ArrayList;

/**
 * The neighbour comparison lines of the home report.
 */
public final class SummaryModel {
    public final ArrayList<SummaryItem> items = new ArrayList<>();
}
