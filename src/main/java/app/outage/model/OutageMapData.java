package app.outage.model;

import app.outagedata.OutageSummary;

/** The outage data the map shows: the reply of the outage list request. */
public final class OutageMapData {
    public OutageSummary summary;

    public OutageMapData(OutageSummary summary) {
        this.summary = summary;
    }
}
