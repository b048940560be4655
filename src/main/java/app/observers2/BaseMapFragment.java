package app.observers2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.pelnelio.columbia.R;

import app.clustering.ClusterHost;
import mapcluster.ClusterManager;
import mapcluster.ClusterRenderer;
import mapmodel.MapMarker;
import mapview.MapController;

/**
 * A screen with a Google Map (in the view R.id.map) whose items (T) are drawn as clustered
 * markers. The map comes asynchronously: items added before it exists are kept, and once it is
 * ready the screen's hooks run (onMapInitialized, onMapLoaded, refreshMap, reloadMap) so it can
 * draw. A tap on a cluster goes to onClusterClick (by default the camera zooms in on it), a tap
 * on one item to the screen's ClusterHost item listener.
 */
public abstract class BaseMapFragment<T extends ClusterItem> extends BaseFragment implements OnMapReadyCallback {

    /** The map's look. */
    public enum MapType {
        MAP(GoogleMap.MAP_TYPE_NORMAL),
        HYBRID(GoogleMap.MAP_TYPE_HYBRID);

        public final int googleMapType;

        MapType(int googleMapType) {
            this.googleMapType = googleMapType;
        }
    }

    public static final float DEFAULT_ZOOM = 15.0f;
    private static final int REQUEST_LOCATION = 7001;

    public GoogleMap googleMap;
    public MapController mapController;
    public ClusterManager<T> clusterManager = new ClusterManager<>();
    public MarkerRenderer<T> markerRenderer;
    public MapType mapType = MapType.MAP;
    /** The map exists (and has been set up). */
    public boolean isMapReady;
    public boolean isMapLoaded;

    // ---- setting up ---------------------------------------------------------------------------

    /** Asks for the map of R.id.map: a SupportMapFragment there, or one put into that view. */
    public void setupMap() {
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.map);
        SupportMapFragment mapFragment = existing instanceof SupportMapFragment ? (SupportMapFragment) existing : null;
        if (mapFragment == null) {
            View root = getView();
            View container = root != null ? root.findViewById(R.id.map) : null;
            if (!(container instanceof ViewGroup)) {
                return;
            }
            mapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commitNowAllowingStateLoss();
        }
        mapFragment.getMapAsync(this);
    }

    public void setUpMap() {
        setupMap();
    }

    public void initMap() {
        setupMap();
    }

    /** Clustering is set up with the map; items may be added from now on. */
    public void setupClusters() {
        if (clusterManager == null) {
            clusterManager = new ClusterManager<>();
        }
    }

    public void initClusterManager() {
        setupClusters();
    }

    public void initClusterListeners() {
        setupClusters();
    }

    /** Views of the map screen besides the map; the screens wire their own buttons. */
    public void setUpViews() {
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        mapController = new MapController(map);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.setMapType(mapType.googleMapType);
        setupClusters();
        com.google.maps.android.clustering.ClusterManager<T> clusters = clusterManager.attach(requireContext(), map);
        markerRenderer = new MarkerRenderer<>(requireContext(), map, clusters, this);
        clusters.setRenderer(markerRenderer);
        clusters.setOnClusterClickListener(this::onClusterClick);
        clusters.setOnClusterItemClickListener(this::onItemClick);
        mapController.setClusterManager(clusters);
        enableMyLocation();
        isMapReady = true;
        isMapLoaded = true;
        onMapInitialized();
        onMapLoaded();
        refreshMap();
        reloadMap();
        refreshClusters();
    }

    @SuppressLint("MissingPermission")
    private void enableMyLocation() {
        Context context = getContext();
        if (googleMap != null && context != null && isMyLocationEnabled() && hasLocationPermission(context)) {
            googleMap.setMyLocationEnabled(true);
        }
    }

    private static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // ---- hooks of the screens ------------------------------------------------------------------

    /** Runs once the map is ready. */
    public void onMapInitialized() {
    }

    /** Runs once the map is ready (after onMapInitialized). */
    public void onMapLoaded() {
    }

    /** Draws the screen's items; runs when the map is ready and on reload. */
    public void refreshMap() {
    }

    /** Draws the screen's items again; runs when the map is ready and on reload. */
    public void reloadMap() {
    }

    /** Draws the screen's items again, e.g. to bring all of them back into view. */
    public void reload() {
        if (isMapReady) {
            refreshMap();
            reloadMap();
            refreshClusters();
        }
    }

    public void refreshMarkers() {
        reload();
    }

    public void resetMapView() {
        reload();
    }

    /** Whether the map shows the device's own location (with the permission granted). */
    public boolean isMyLocationEnabled() {
        return false;
    }

    /** The icons of the items; null draws the default marker. Screens override one of the three. */
    public ClusterRenderer<T> getClusterRenderer() {
        return iconProvider();
    }

    public ClusterRenderer<T> iconProvider() {
        return getMarkerIconProvider();
    }

    public ClusterRenderer<T> getMarkerIconProvider() {
        return null;
    }

    /** A tap on a cluster: by default the camera zooms in on it. True when handled. */
    public boolean onClusterClick(Cluster<T> cluster) {
        if (cluster == null || googleMap == null) {
            return false;
        }
        moveCamera(googleMap, cluster.getPosition(), googleMap.getCameraPosition().zoom + 1.0f, true);
        return true;
    }

    @SuppressWarnings("unchecked")
    private boolean onItemClick(T item) {
        boolean handled = false;
        if (this instanceof ClusterHost.ClusterItemListener) {
            handled = ((ClusterHost.ClusterItemListener<T>) this).onClusterItemClick((ClusterItem) item);
        }
        if (!handled && this instanceof ClusterHost.ClusterItemClickListener) {
            handled = ((ClusterHost.ClusterItemClickListener<T>) this).onClusterItemClick(item);
        }
        return handled;
    }

    /** The toolbar of a map screen, under the names the map screens give it. */
    public ToolbarConfig getMapOptions() {
        return null;
    }

    public ToolbarConfig getMapDelegate() {
        return null;
    }

    @Override
    public ToolbarConfig resolveToolbarConfig() {
        ToolbarConfig config = getMapOptions();
        if (config == null) {
            config = getMapDelegate();
        }
        return config != null ? config : super.resolveToolbarConfig();
    }

    public void updateToolbar() {
        refreshToolbar();
    }

    // ---- map type ----------------------------------------------------------------------------

    public void setMapType(MapType type) {
        applyMapType(type);
    }

    /** The current map type (the footprint map's name for it). */
    public MapType getMapLocations() {
        return mapType;
    }

    public void applyMapType(MapType type) {
        if (type == null) {
            return;
        }
        mapType = type;
        if (googleMap != null) {
            googleMap.setMapType(type.googleMapType);
        }
    }

    public void changeMapType(MapType type) {
        applyMapType(type);
    }

    public void setMapTypeInternal(MapType type) {
        applyMapType(type);
    }

    // ---- items -------------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    public void addClusterItem(ClusterItem item) {
        setupClusters();
        clusterManager.addItem((T) item);
    }

    public void clearClusterItems() {
        if (clusterManager != null) {
            clusterManager.clearItems();
        }
    }

    public void clearMarkers() {
        clearClusterItems();
    }

    /** Takes the items' markers off the map (the clusters draw only what is added again). */
    public void clearMap() {
        clearClusterItems();
        refreshClusters();
        if (markerRenderer != null) {
            markerRenderer.isRefreshed = true;
        }
    }

    /** Computes and draws the clusters of the items added. */
    public void refreshClusters() {
        if (clusterManager != null) {
            clusterManager.cluster();
        }
    }

    public void renderClusters() {
        refreshClusters();
    }

    public void updateClusters() {
        refreshClusters();
    }

    public void updateClusterIcons() {
        if (markerRenderer != null) {
            markerRenderer.isRefreshed = true;
        }
        refreshClusters();
    }

    // ---- camera ------------------------------------------------------------------------------

    public void moveCamera(GoogleMap map, LatLng position, float zoom, boolean animate) {
        GoogleMap target = map != null ? map : googleMap;
        if (target == null || position == null) {
            return;
        }
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(position, zoom);
        if (animate) {
            target.animateCamera(update);
        } else {
            target.moveCamera(update);
        }
    }

    public void moveCamera(MapController controller, LatLng position, float zoom, boolean animate) {
        moveCamera(controller != null ? controller.map : googleMap, position, zoom, animate);
    }

    public void zoomToLocation(GoogleMap map, LatLng position, float zoom, boolean animate) {
        moveCamera(map, position, zoom, animate);
    }

    /** Brings all the points of the bounds into view (nothing when none was included). */
    public void fitBounds(LatLngBounds.Builder builder, boolean animate) {
        if (googleMap == null || builder == null) {
            return;
        }
        LatLngBounds bounds;
        try {
            bounds = builder.build();
        } catch (IllegalStateException noPoints) {
            return;
        }
        int padding = Math.round(48 * getResources().getDisplayMetrics().density);
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        try {
            if (animate) {
                googleMap.animateCamera(update);
            } else {
                googleMap.moveCamera(update);
            }
        } catch (IllegalStateException notLaidOut) {
            // The map has no size yet: the camera moves once it is laid out.
            GoogleMap map = googleMap;
            map.setOnMapLoadedCallback(() -> map.moveCamera(update));
        }
    }

    public void moveCameraToBounds(LatLngBounds.Builder builder, boolean animate) {
        fitBounds(builder, animate);
    }

    public void zoomToBounds(LatLngBounds.Builder builder, boolean animate) {
        fitBounds(builder, animate);
    }

    /** Centres the map on the device (asking for the location permission first if needed). */
    @SuppressLint("MissingPermission")
    public void moveToCurrentLocation() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (!hasLocationPermission(context)) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        LocationServices.getFusedLocationProviderClient(context).getLastLocation().addOnSuccessListener(location -> {
            if (location != null) {
                moveCamera(googleMap, new LatLng(location.getLatitude(), location.getLongitude()), DEFAULT_ZOOM, true);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && getContext() != null && hasLocationPermission(getContext())) {
            enableMyLocation();
            moveToCurrentLocation();
        }
    }

    @Override
    public void onDestroyView() {
        isMapReady = false;
        isMapLoaded = false;
        googleMap = null;
        mapController = null;
        markerRenderer = null;
        if (clusterManager != null) {
            clusterManager.manager = null;
            clusterManager.host.itemsByMarker.clear();
        }
        super.onDestroyView();
    }

    /**
     * Draws the items with the screen's icons, and notes which item each marker shows. isReady and
     * isRefreshed are the screens' flags that the markers are to be drawn anew.
     */
    public static class MarkerRenderer<T extends ClusterItem> extends DefaultClusterRenderer<T> {
        public boolean isReady;
        public boolean isRefreshed;
        private final BaseMapFragment<T> fragment;

        public MarkerRenderer(Context context, GoogleMap map,
                              com.google.maps.android.clustering.ClusterManager<T> clusters, BaseMapFragment<T> fragment) {
            super(context, map, clusters);
            this.fragment = fragment;
        }

        @Override
        protected void onBeforeClusterItemRendered(T item, MarkerOptions options) {
            super.onBeforeClusterItemRendered(item, options);
            ClusterRenderer<T> icons = fragment.getClusterRenderer();
            int icon = icons != null ? icons.getIconResId(item) : 0;
            if (icon != 0) {
                options.icon(BitmapDescriptorFactory.fromResource(icon));
            }
        }

        @Override
        protected void onClusterItemRendered(T item, Marker marker) {
            super.onClusterItemRendered(item, marker);
            marker.setTag(item);
            if (fragment.clusterManager != null) {
                fragment.clusterManager.host.itemsByMarker.put(new MapMarker(marker), item);
            }
        }
    }
}
