package energysaving;

import chartdata.ChartDataItem;

/**
 * A point of the rank history: its position on the chart, its label (the month) and detail
 * (the year).
 */
public final class UsageData extends ChartDataItem {
    public int position;
    public String detail = "";
}
