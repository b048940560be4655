package chart;

import android.content.Context;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The marker shown over a tapped bar: the given layout, filled in by the content with what the
 * bar stands for (the entry's GraphData).
 */
public class ChartMarkerView extends MarkerView {
    public final android.support.v4.media.BaseModule content;

    public ChartMarkerView(Context context, int layoutResource, CombinedChart chart, android.support.v4.media.BaseModule content) {
        super(context, layoutResource);
        this.content = content;
        setChartView(chart);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        Object data = entry.getData();
        GraphData graphData = data instanceof GraphData ? (GraphData) data : new GraphData();
        if (content != null) {
            content.z(graphData, entry, highlight, this);
        }
        super.refreshContent(entry, highlight);
    }
}
