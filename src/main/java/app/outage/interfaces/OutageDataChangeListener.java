package app.outage.interfaces;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/** A map screen that can frame the given points. */
public interface OutageDataChangeListener {
    void showLatLngs(ArrayList<LatLng> latLngs);
}
