package chartdata;

/**
 * A point of a chart (x position and value).
 */
public class ChartPoint {
    public float x;
    public float y;
}
