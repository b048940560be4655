package app.outage.model;

import java.util.ArrayList;

import outagedata.OutageResponse;

/** Outages found by a city or zip search, grouped under the city or zip they share. */
public final class OutageGroup {
    public String name;
    public ArrayList<OutageResponse.OutageEntry> children = new ArrayList<>();

    public OutageGroup(String name) {
        this.name = name;
    }
}
