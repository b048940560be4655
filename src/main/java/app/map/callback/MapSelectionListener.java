package app.map.callback;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.Cluster;

import app.outagedata.OutageSummary;

/** Taps on the outage map: a cluster of outages, a place, or the closing of an info window. */
public interface MapSelectionListener {
    boolean openOutageClusterDetail(Cluster<OutageSummary.OutageItem> cluster);

    void onPlaceClicked(GoogleMap controller);

    void onInfoWindowClosed();
}
