package mapview;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import mapmodel.MapMarker;

/**
 * A map screen's Google Map and what it hears from it. Marker taps go to the listener first, then
 * to the clusters; camera stops go to both.
 */
public final class MapController {

    /** What a screen hears from its map. */
    public interface MapControllerListener {
        /** True when the screen handled the tap. */
        default boolean onMarkerClick(MapMarker marker) {
            return false;
        }

        default void onCameraIdle() {
        }

        default void onMapClick() {
        }
    }

    public final GoogleMap map;
    private MapControllerListener listener;
    private com.google.maps.android.clustering.ClusterManager<?> clusters;

    public MapController(GoogleMap map) {
        this.map = map;
        map.setOnMarkerClickListener(this::onMarkerClick);
        map.setOnCameraIdleListener(this::onCameraIdle);
        map.setOnMapClickListener(point -> {
            if (listener != null) {
                listener.onMapClick();
            }
        });
    }

    public void setListener(MapControllerListener listener) {
        this.listener = listener;
    }

    /** The clusters drawn on this map, which also hear its taps and camera stops. */
    public void setClusterManager(com.google.maps.android.clustering.ClusterManager<?> clusters) {
        this.clusters = clusters;
    }

    public CameraPosition getCameraPosition() {
        return map.getCameraPosition();
    }

    private boolean onMarkerClick(Marker marker) {
        if (listener != null && listener.onMarkerClick(new MapMarker(marker))) {
            return true;
        }
        return clusters != null && clusters.onMarkerClick(marker);
    }

    private void onCameraIdle() {
        if (clusters != null) {
            clusters.onCameraIdle();
        }
        if (listener != null) {
            listener.onCameraIdle();
        }
    }
}
