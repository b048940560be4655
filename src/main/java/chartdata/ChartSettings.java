package chartdata;

/**
 * Shared settings of a chart and its legend: text size and whether the legend is drawn.
 */
public class ChartSettings {
    public float textSize = 12f;
    public boolean legendEnabled = true;
}
