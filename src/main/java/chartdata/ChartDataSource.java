package chartdata;

/**
 * Where a chart loader takes its data from when it is not given a data set directly.
 */
public interface ChartDataSource {
    ChartDataSet getChartDataSet();
}
