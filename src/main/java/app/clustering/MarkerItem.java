package app.clustering;

import com.google.maps.android.clustering.ClusterItem;

/** An item shown as a marker of a clustered map. */
public interface MarkerItem extends ClusterItem {
}
