package chartdata;

import java.util.ArrayList;
import java.util.List;

/**
 * A series of usage values drawn as a line or bars.
 */
public class UsageSeries {
    public final List<ChartDataItem> items = new ArrayList<>();
}
