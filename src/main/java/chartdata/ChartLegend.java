package chartdata;

/**
 * The legend of a chart, laid out from its settings.
 */
public class ChartLegend {
    public ChartSettings settings = new ChartSettings();
    public boolean enabled;
    public float textSize;

    public void layout() {
        enabled = settings.legendEnabled;
        textSize = settings.textSize;
    }
}
