/*
 * Map screen that shows payment locations as clustered markers and sends taps on them to the host
 * as detail requests. onViewCreated reads the location list from its arguments and sets up the map
 * and clusters. It then adds the locations and frames the camera through showLocations, builds one
 * option entry per location and wires the icon click handlers. Tapping a marker or a cluster item
 * sends a Bundle holding that location, under "EXTRA_PAYMENT_LOCATION", to the BundleCallback with
 * the key "PAYMENT_LOCATION_DETAIL". onLocationsUpdated only moves the camera and adds no markers.
 * Views found by id are kept in viewCache until the view is destroyed.
 */
package app.billing.paymentlocation;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;
import com.pelnelio.scm.application.widget.IconTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.billing.review.ClickDispatcher;
import app.billing2.PaymentLocation;
import app.velvevan.MapTypeControl;
import app.observer.ClickActionListener;
import app.observers2.BaseMapFragment;
import app.observers2.BaseMapFragment.MapType;
import app.observers2.ToolbarConfig;

import app.util.Preconditions;

import com.google.maps.android.clustering.Cluster;
import app.clustering.ClusterHost;
import com.google.maps.android.clustering.ClusterItem;

import clusterrender.ClusterIndex;

import collections.CollectionUtils;

import dynamicobject.ObjectWrapper;

import mapcluster.ClusterManager;
import mapcluster.ClusterRenderer;

import mapexceptions.RemoteRuntimeException;

import mapmodel.MapMarker;

import mapview.MapController;

import app.callbacks.BundleCallback;

import compat.ColorResources;

import app.util.StringUtils;

public final class PaymentLocationMapFragment extends BaseMapFragment<PaymentLocation> implements ClusterHost.ClusterItemListener<PaymentLocation>, ClusterHost.ClusterClickListener, MapTypeControl.MapTypeListener, MapController.MapControllerListener, PaymentLocationsListener {

    /**
     * Created only when the cvMapViewType card is found; while it is null, isMyLocationEnabled
     * returns false.
     */
    public MapTypeControl mapTypeToggle;
    /**
     * One shared icon provider, handed out by getClusterRenderer.
     */
    public final ClusterRenderer<PaymentLocation> markerIconProvider = new MarkerIconProvider();
    /**
     * Set in onViewCreated from the arguments; null when there are no arguments or no list under
     * the key.
     */
    public ArrayList<PaymentLocation> locations;

    /** The locations shown on the map (the list toggle hands them to the list screen). */
    public ArrayList<PaymentLocation> getPaymentLocations() {
        return locations;
    }

    /** Where this screen's navigation requests go: the host's module callback. */
    public final BundleCallback getNavigator() {
        return getBundleCallback();
    }
    /**
     * Rebuilt in onViewCreated, one entry per location, keyed by the location's paymentLocationId
     * as a string.
     */
    public ArrayList<OptionItem> options = new ArrayList<>();
    public static final int DEFAULT_INDEX = 0;
    /**
     * Maps a view id to the view found for it; only successful lookups are stored, so a miss is
     * retried on the next call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public PaymentLocationMapFragment() {
    }

    @Override
    public ClusterRenderer<PaymentLocation> getClusterRenderer() {
        return markerIconProvider;
    }

    @Override
    public void setMapType(MapType mapType) {
        Preconditions.checkNotNullParameter(mapType, "mapType");
        applyMapType(mapType);
    }

    @Override
    public void refreshMap() {
        showLocations(locations);
        MapController mapController = this.mapController;
        if (mapController != null) {
            mapController.setListener(this);
        }
        ClusterManager<PaymentLocation> clusterManager = this.clusterManager;
        if (clusterManager != null) {
            clusterManager.dirty = true;
        }
        updateClusters();
    }

    @Override
    public boolean isMyLocationEnabled() {
        MapTypeControl mapTypeControl = this.mapTypeToggle;
        if (mapTypeControl != null) {
            Preconditions.checkNotNull(mapTypeControl);
            if (mapTypeControl.isExpanded()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing for a null or empty list. Every location becomes a cluster item, but the camera
     * is framed only on the first 50: with 120 locations, all 120 markers are added and the bounds
     * span indices 0 to 49. With more than one location the camera fits those bounds; with exactly
     * one it centres on that point.
     */
    public final void showLocations(ArrayList<PaymentLocation> paymentLocations) {
        if (paymentLocations != null && paymentLocations.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            int size = paymentLocations.size();
            for (int i = 0; i < size; i++) {
                // Only the first 50 locations shape the camera bounds.
                if (i < 50) {
                    builder.include(paymentLocations.get(i).getLatLng());
                }
                PaymentLocation location = paymentLocations.get(i);
                // A null element fails this check; in the first 50 it would already have failed at
                // getLatLng above.
                Preconditions.checkNotNullExpressionValue(location, "locations[i]");
                addClusterItem(location);
            }
            if (paymentLocations.size() > 1) {
                fitBounds(builder, false);
            } else {
                // A single point gives bounds with no extent, so the camera centres on it at zoom
                // 15 instead.
                moveCamera(this.mapController, CollectionUtils.getFirst(paymentLocations).getLatLng(), 15.0F, true);
            }
        }
    }

    @Override
    public boolean onMarkerClick(MapMarker marker) {
        Preconditions.checkNotNullParameter(marker, "marker");
        Object tag;
        try {
            tag = ObjectWrapper.unwrap(marker.delegate.getTagWrapper());
        } catch (RemoteException e) {
            // The remote call's checked exception is rethrown unchecked, so it leaves this method
            // rather than being treated as a missing tag.
            throw new RemoteRuntimeException(e);
        }
        // Without a tag, look up the cluster item shown by this marker.
        if (tag == null) {
            ClusterIndex clusterIndex = this.clusterManager;
            if (clusterIndex != null) {
                tag = clusterIndex.host.itemsByMarker.get(marker);
            } else {
                tag = null;
            }
        }
        if (tag instanceof PaymentLocation) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // The keyboard is dismissed before navigating so it doesn't stay over the next
                // screen.
                StringUtils.hideKeyboard(activity, null, 1);
            }
            BundleCallback bundleCallback = getBundleCallback();
            if (bundleCallback != null) {
                PaymentLocation paymentLocation = (PaymentLocation) tag;
                Bundle bundle = new Bundle();
                bundle.putParcelable("EXTRA_PAYMENT_LOCATION", paymentLocation);
                bundleCallback.onResult("PAYMENT_LOCATION_DETAIL", bundle);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCameraIdle() {
    }

    @Override
    public void onLocationsUpdated(boolean usePrimary, ArrayList<PaymentLocation> primaryLocations, ArrayList<PaymentLocation> secondaryLocations) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (usePrimary) {
            if (primaryLocations == null || primaryLocations.isEmpty()) {
                return;
            }
            int size = primaryLocations.size();
            for (int i = 0; i < size; i++) {
                double latitude = primaryLocations.get(i).latitude;
                double longitude = primaryLocations.get(i).longitude;
                builder.include(new LatLng(latitude, longitude));
            }
            if (primaryLocations.size() > 1) {
                fitBounds(builder, false);
                return;
            } else {
                moveCamera(this.mapController, CollectionUtils.getFirst(primaryLocations).getLatLng(), 15.0F, true);
                return;
            }
        }
        int size = secondaryLocations != null ? secondaryLocations.size() : 0;
        for (int i = 0; i < size; i++) {
            PaymentLocation location;
            Double latitude;
            if (secondaryLocations != null && (location = secondaryLocations.get(i)) != null) {
                latitude = location.latitude;
            } else {
                latitude = null;
            }
            // A null element leaves latitude null, so it fails here.
            Preconditions.checkNotNull(latitude);
            double latitudeValue = latitude;
            double longitude = secondaryLocations.get(i).longitude;
            builder.include(new LatLng(latitudeValue, longitude));
        }
        fitBounds(builder, false);
    }

    @Override
    public boolean onClusterClick(Cluster<PaymentLocation> cluster) {
        return false;
    }

    @Override
    public boolean onClusterItemClick(ClusterItem clusterItem) {
        PaymentLocation paymentLocation = (PaymentLocation) clusterItem;
        if (paymentLocation != null) {
            BundleCallback bundleCallback = getBundleCallback();
            if (bundleCallback != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("EXTRA_PAYMENT_LOCATION", paymentLocation);
                bundleCallback.onResult("PAYMENT_LOCATION_DETAIL", bundle);
            }
        }
        return true;
    }

    @Override
    public ToolbarConfig getMapOptions() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.payment_location_map_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onMapClick() {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        this.locations = arguments == null ? null : arguments.getParcelableArrayList("EXTRA_PAYMENT_LOCATION");
        IconTextView listIcon = (IconTextView) getCachedView(R.id.paymentLocationListIcon);
        FragmentActivity activity = requireActivity();
        Object lock = ColorResources.lock;
        listIcon.setBackground(ColorResources.Drawables.getDrawable(activity, R.drawable.border_rectangle_black_white));
        CardView cardView = (CardView) getCachedView(R.id.cvMapViewType);
        if (cardView != null) {
            this.mapTypeToggle = new MapTypeControl(cardView, null, 2);
        }
        setupMap();
        setupClusters();
        showLocations(this.locations);
        // Clearing first keeps a recreated view from appending a second set of entries for the
        // same locations.
        if (this.options != null) {
            this.options.clear();
        }
        ArrayList<PaymentLocation> paymentLocations = this.locations;
        if (paymentLocations != null) {
            for (PaymentLocation paymentLocation : paymentLocations) {
                ArrayList<OptionItem> optionList = this.options;
                if (optionList != null) {
                    optionList.add(new OptionItemImpl(String.valueOf(paymentLocation.paymentLocationId), paymentLocation.locationName, paymentLocation.toString(), false, 8));
                }
            }
        }
        IconTextView informationIcon = (IconTextView) getCachedView(R.id.iconInformation);
        if (informationIcon != null) {
            informationIcon.setOnClickListener(new ClickActionListener(this, 25));
        }
        IconTextView currentLocationIcon = (IconTextView) getCachedView(R.id.iconCurrentLocation);
        if (currentLocationIcon != null) {
            currentLocationIcon.setOnClickListener(new ClickDispatchListener(this, 2));
        }
        IconTextView locationListIcon = (IconTextView) getCachedView(R.id.paymentLocationListIcon);
        if (locationListIcon != null) {
            locationListIcon.setOnClickListener(new ClickDispatcher(this, 4));
        }
    }

    /**
     * Returns the cached view for the id, or looks it up under the fragment's root view and caches
     * it. It returns null when there is no root view yet or the id is not in the layout, and
     * neither case is cached.
     */
    public View getCachedView(int id) {
        View found;
        View view;
        Map<Integer, View> map = this.viewCache;
        View cached = map.get(Integer.valueOf(id));
        if (cached == null) {
            View root = getView();
            if (root == null) {
                found = null;
            } else {
                found = root.findViewById(id);
            }
            if (found == null) {
                view = null;
            } else {
                map.put(Integer.valueOf(id), found);
                view = found;
            }
            return view;
        }
        return cached;
    }

    @Override
    public void clearCachedViews() {
        this.viewCache.clear();
    }
}
