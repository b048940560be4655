package model;

import chartdata.ChartDataItem;

/**
 * A chart value with the text shown for it and its label under the bar; type names the series
 * it belongs to and color is its bar colour.
 */
public class ChartEntry extends ChartDataItem {
    public String displayValue;
    public String type;
    public int color;

    public ChartEntry(double value, String displayValue, String label) {
        this.value = (float) value;
        this.displayValue = displayValue;
        this.label = label;
    }

    public String getXAxisLabel() {
        return label;
    }

    public String getXLabel() {
        return label;
    }

    @Override
    public int getBarColor() {
        return color;
    }
}
