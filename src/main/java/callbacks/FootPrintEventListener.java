package callbacks;

import java.util.ArrayList;

import app.location.Place;

/**
 * What the footprint screen tells its map: the locations loaded, the locations found by a search,
 * and that loading ended or failed.
 */
public interface FootPrintEventListener {
    void onLocationsLoaded(ArrayList<Place> locationList);

    void onLocationsSearched(ArrayList<Place> locationList);

    void onDataLoaded();

    void onDataError();
}
