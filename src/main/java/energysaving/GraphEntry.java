package energysaving;

import chartdata.ChartDataItem;

/**
 * One bar of the neighbour comparison graph: a month of consumption (power or gas) of one
 * series, which the record's type names. txt is the month, caption "month year".
 */
public final class GraphEntry extends ChartDataItem {
    public final UsageRecord record;
    public final float cost;
    public final String txt;
    public final String caption;
    public final boolean isPower;
    public final String key;
    public int color;

    public GraphEntry(UsageRecord record, float value, float cost, String txt, String caption, boolean isPower) {
        this.record = record;
        this.value = value;
        this.cost = cost;
        this.txt = txt;
        this.caption = caption;
        this.isPower = isPower;
        this.key = record.type;
        this.label = txt;
        this.seriesName = record.type;
    }

    @Override
    public int getBarColor() {
        return color;
    }
}
