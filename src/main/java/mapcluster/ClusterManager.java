package mapcluster;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.List;

import clusterrender.ClusterIndex;

/**
 * The items of a map screen, grouped into clusters by the Google Maps utility ClusterManager once
 * the map exists. Items added before are kept and handed over then. dirty asks for the clusters
 * to be computed again at the next cluster().
 */
public final class ClusterManager<T extends ClusterItem> extends ClusterIndex {

    public boolean dirty;
    public com.google.maps.android.clustering.ClusterManager<T> manager;
    private final List<T> pending = new ArrayList<>();

    /** Starts clustering on the map, with the items added so far. */
    public com.google.maps.android.clustering.ClusterManager<T> attach(Context context, GoogleMap map) {
        manager = new com.google.maps.android.clustering.ClusterManager<>(context, map);
        manager.addItems(pending);
        pending.clear();
        dirty = true;
        return manager;
    }

    public void addItem(T item) {
        if (item == null) {
            return;
        }
        if (manager != null) {
            manager.addItem(item);
        } else {
            pending.add(item);
        }
        dirty = true;
    }

    public void clearItems() {
        pending.clear();
        host.itemsByMarker.clear();
        if (manager != null) {
            manager.clearItems();
        }
        dirty = true;
    }

    /** Computes and draws the clusters (only once the map exists). */
    public void cluster() {
        if (manager != null) {
            manager.cluster();
            dirty = false;
        }
    }
}
