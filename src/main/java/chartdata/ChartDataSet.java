package chartdata;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of a chart, in drawing order. groups and dataGroups are the same list.
 */
public class ChartDataSet {
    public final List<ChartDataGroup> groups;
    public final List<ChartDataGroup> dataGroups;
    public Object extra;

    public ChartDataSet(List<ChartDataGroup> groups) {
        this(groups, null);
    }

    public ChartDataSet(List<ChartDataGroup> groups, Object extra) {
        this.groups = groups != null ? groups : new ArrayList<>();
        this.dataGroups = this.groups;
        this.extra = extra;
    }

    public void addGroup(ChartDataGroup group) {
        groups.add(group);
    }
}
