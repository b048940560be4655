package energysaving;

import java.util.ArrayList;

import chartdata.ChartDataItem;
import json.JsonArray;
import json.JsonObject;

/**
 * The customer's efficiency rank (GetEfficiencyRank Data): the rank among the neighbours, how
 * many neighbours are ranked, and the rank of each past month (RankList) for the chart.
 */
public final class RankData extends ChartDataItem {
    public int rank;
    public int totalCustomers;
    public final ArrayList<RankData> items = new ArrayList<>();

    public void parse(JsonObject data) {
        rank = data.optInt("Rank", 0);
        totalCustomers = data.optInt("TotalCustomers", 0);
        label = data.optString("Label", "");
        value = rank;
        items.clear();
        JsonArray history = data.optJsonArray("RankList");
        for (int i = 0; history != null && i < history.length(); i++) {
            JsonObject row = history.optJsonObject(i);
            if (row == null) {
                continue;
            }
            RankData point = new RankData();
            point.rank = row.optInt("Rank", 0);
            point.label = row.optString("Label", "");
            point.value = (float) row.optDouble("Value", point.rank);
            items.add(point);
        }
    }
}
