/*
 * Callbacks that report the start and end of a map path and hand over its LatLng points.
 */
package app.map.callback;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public interface MapPathListener {
    public void onPathStart();

    public void onPathEnd();

    public void onPathPoints(ArrayList<LatLng> points);
}
