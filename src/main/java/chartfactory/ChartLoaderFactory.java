package chartfactory;

import com.github.mikephil.charting.charts.CombinedChart;

import chartdata.ChartDataSource;
import common.ChartLoader;

/**
 * Makes the ChartLoader of a chart with its values, legend and animation switched on or off.
 */
public final class ChartLoaderFactory {
    private ChartLoaderFactory() {
    }

    public static ChartLoader create(CombinedChart chart, CombinedChart target, ChartDataSource dataSource,
                                     boolean showValues, boolean showLegend, boolean animate) {
        ChartLoader loader = new ChartLoader(target != null ? target : chart, dataSource);
        loader.showValues = showValues;
        loader.showLegend = showLegend;
        loader.animate = animate;
        return loader;
    }
}
