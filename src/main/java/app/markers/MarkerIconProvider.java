package app.markers;

import com.google.maps.android.clustering.ClusterItem;

import app.clustering.MarkerItem;
import mapcluster.ClusterRenderer;

/** A marker icon provider that takes the items as MarkerItems. */
public interface MarkerIconProvider<T extends ClusterItem> extends ClusterRenderer<T> {

    int getIconRes(MarkerItem item);

    @Override
    default int getMarkerIcon(ClusterItem item) {
        return item instanceof MarkerItem ? getIconRes((MarkerItem) item) : 0;
    }
}
