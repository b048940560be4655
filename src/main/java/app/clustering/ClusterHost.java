package app.clustering;

import com.google.maps.android.clustering.ClusterItem;

/**
 * What a clustered map screen hears. The cluster tap itself is BaseMapFragment.onClusterClick;
 * a tap on one item goes to whichever of the two item listeners the screen implements.
 */
public interface ClusterHost {

    /** Hears a tap on one item, as a ClusterItem. */
    interface ClusterItemListener<T extends ClusterItem> {
        default boolean onClusterItemClick(ClusterItem item) {
            return false;
        }
    }

    /** Hears a tap on one item, as the screen's item type. */
    interface ClusterItemClickListener<T extends ClusterItem> {
        default boolean onClusterItemClick(T item) {
            return false;
        }
    }

    /** Marks a screen that handles taps on clusters (BaseMapFragment.onClusterClick). */
    interface ClusterClickListener {
    }
}
