package chartdata;

/**
 * One value of a chart: its value, its label, the series it belongs to and its bar colour.
 */
public class ChartDataItem {
    public float value;
    public String label = "";
    public String seriesName = "";
    public int barColor;

    public float getValue() {
        return value;
    }

    public int getBarColor() {
        return barColor;
    }
}
