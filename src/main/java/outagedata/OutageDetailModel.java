package outagedata;

import app.outage.model.OutageMapData;

/**
 * What the outage map screen shows besides its markers: the outages at the point last tapped
 * (response), every outage read (outageInfo), the counts shown in the legend (overview) and the
 * last outage data read for the map (mapData).
 */
public final class OutageDetailModel {
    public OutageResponse response;
    public OutageResponse outageInfo;
    public OutageOverview overview = new OutageOverview();
    public OutageMapData mapData;
}
