package chart;

/**
 * The position of a chart type for the switches of the chart screens; -1 when there is none.
 */
public final class ChartTypeResolver {
    private ChartTypeResolver() {
    }

    public static int resolve(int type) {
        return type >= 0 ? type : -1;
    }
}
