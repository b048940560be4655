package clusterrender;

import com.google.maps.android.clustering.ClusterItem;

import java.util.HashMap;
import java.util.Map;

import mapmodel.MapMarker;

/** Which item each marker on the map shows (filled as the items are drawn). */
public abstract class ClusterIndex {

    public final MarkerIndex host = new MarkerIndex();

    public static final class MarkerIndex {
        public final Map<MapMarker, ClusterItem> itemsByMarker = new HashMap<>();
    }
}
