package chartdata;

/**
 * Reads what a chart needs from its items: the key that groups them, the label, the value and the
 * colour of each bar. Screens override the readings they compute differently; each default falls
 * back to the next, ending with the item's own fields.
 */
public class ChartDataAccessor {
    public String getKey(ChartDataItem item) {
        return getLabel(item);
    }

    public String getLabel(ChartDataItem item) {
        return item.label;
    }

    public int getPosition(ChartDataItem item) {
        return 0;
    }

    public float getBarValue(ChartDataItem item) {
        return getYValue(item);
    }

    public float getYValue(ChartDataItem item) {
        return getValue(item);
    }

    public float getValue(ChartDataItem item) {
        return item.getValue();
    }

    public int getBarColor(ChartDataItem item) {
        return getColor(item);
    }

    public int getColor(ChartDataItem item) {
        return item.getBarColor();
    }

    public String getBarLabel(ChartDataItem item) {
        return String.valueOf(getBarValue(item));
    }
}
