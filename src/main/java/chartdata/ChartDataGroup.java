package chartdata;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of a chart that belong together (one series, or one bar position), under one key.
 */
public class ChartDataGroup {
    public List<ChartDataItem> items;
    public String key = "";
    public String label = "";
    public boolean visible = true;
    public boolean selected;
    public Object extra;

    public ChartDataGroup(List<ChartDataItem> items) {
        this(items, null);
    }

    public ChartDataGroup(List<ChartDataItem> items, Object extra) {
        this.items = items != null ? items : new ArrayList<>();
        this.extra = extra;
    }
}
