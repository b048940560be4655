package chart;

import java.util.ArrayList;
import java.util.List;

import chartdata.ChartDataItem;

/**
 * What a tapped bar stands for: the items drawn at its position (one per series) and the point
 * (for example the weather of that day) attached to that position, if any.
 */
public class GraphData {
    public List<ChartDataItem> items = new ArrayList<>();
    public Object point;
}
