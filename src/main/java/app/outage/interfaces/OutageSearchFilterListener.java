package app.outage.interfaces;

import java.util.ArrayList;

import app.outage.model.OutageGroup;

/** A screen that shows the outage groups a city or zip search found. */
public interface OutageSearchFilterListener {
    void onOutagesFiltered(ArrayList<OutageGroup> groups);
}
