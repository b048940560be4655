package mapcluster;

import com.google.maps.android.clustering.ClusterItem;

/**
 * The marker icon (a drawable resource) of each item of a map screen. Screens name the method in
 * either way; each falls back to the other, so a renderer implements one of them.
 */
public interface ClusterRenderer<T extends ClusterItem> {

    default int getIconResId(ClusterItem item) {
        return getMarkerIcon(item);
    }

    default int getMarkerIcon(ClusterItem item) {
        return getIconResId(item);
    }
}
