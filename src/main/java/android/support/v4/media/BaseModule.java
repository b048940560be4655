package android.support.v4.media;

import chart.GraphData;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * App code kept in this package: the base of the adapters' row modules (each holding its row views
 * and its nested ModuleData) and of the chart marker contents, which fill in the marker of a
 * tapped bar.
 */
public class BaseModule {

    /**
     * Fills markerView with what the tapped entry stands for (data). Row modules show no marker,
     * so only marker contents override it.
     */
    public void z(GraphData data, Entry entry, Highlight highlight, MarkerView markerView) {
    }
}
