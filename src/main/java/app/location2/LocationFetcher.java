/*
 * Gets the device location through Android's LocationManager and checks location settings through
 * the Play services settings client. requestLocation stores the caller's LocationCallback and
 * registers this object for updates on the enabled providers. It answers at once with a last known
 * location, or with null when none is cached. onLocationChanged unregisters this listener on the
 * first fix.
 */
package app.location2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.location.LocationRequest;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;

import app.util.Preconditions;

import handlers.CompletionHandler;

import java.util.ArrayList;

public final class LocationFetcher implements LocationListener {
    public Context context;
    public LocationCallback callback;

    public LocationFetcher(Context context) {
        this.context = context;
    }

    /**
     * Checks whether device settings meet a high-accuracy request with a 10 second interval and a
     * 1 second fastest interval. setAlwaysShow(true) marks that the settings dialog should always
     * be shown. The result arrives asynchronously through CompletionHandler, which gets the
     * caller's callback and this fetcher.
     */
    public final void checkLocationSettings(final SettingsResultCallback callback) {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(1000L);
        ArrayList arrayList = new ArrayList();
        arrayList.add(locationRequest);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(arrayList).setAlwaysShow(true).build();
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this.context).checkLocationSettings(settingsRequest);
        Preconditions.checkNotNullValue(task, "getSettingsClient(mConte…(settingsBuilder.build())");
        task.addOnCompleteListener(new CompletionHandler(callback, this, 7));
    }

    @SuppressLint("MissingPermission")
    public final void requestLocation(LocationCallback locationCallback) {
        try {
            this.callback = locationCallback;
            Object systemService = this.context.getSystemService("location");
            LocationManager locationManager = (LocationManager) systemService;
            Boolean gpsEnabled = locationManager != null ? Boolean.valueOf(locationManager.isProviderEnabled("gps")) : null;
            Boolean networkEnabled = locationManager != null ? Boolean.valueOf(locationManager.isProviderEnabled("network")) : null;
            if (Preconditions.areEqual(gpsEnabled, true) || Preconditions.areEqual(networkEnabled, true)) {
                // Network is tried first, with updates requested at most every 60 seconds or 10
                // metres. A cached network location ends the call at once, but the registration
                // stays until onLocationChanged removes it.
                if (Preconditions.areEqual(networkEnabled, true)) {
                    locationManager.requestLocationUpdates("network", 60000L, 10.0f, this);
                    Location lastKnownLocation = locationManager.getLastKnownLocation("network");
                    LocationCallback locationCallback2 = this.callback;
                    if (locationCallback2 != null && lastKnownLocation != null) {
                        locationCallback2.onLocation(lastKnownLocation);
                        return;
                    }
                }
                // Reached when network is off or had no cached fix. With both providers enabled
                // and no network cache, both end up registered.
                if (Preconditions.areEqual(gpsEnabled, true)) {
                    locationManager.requestLocationUpdates("gps", 60000L, 10.0f, this);
                    Location lastKnownLocation2 = locationManager.getLastKnownLocation("gps");
                    LocationCallback locationCallback3 = this.callback;
                    if (locationCallback3 != null && lastKnownLocation2 != null) {
                        locationCallback3.onLocation(lastKnownLocation2);
                        return;
                    }
                }
                // Neither enabled provider had a cached location, so the caller receives null.
                LocationCallback locationCallback4 = this.callback;
                if (locationCallback4 != null) {
                    locationCallback4.onLocation(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.location.LocationListener
    public void onLocationChanged(Location location) {
        Preconditions.checkNotNullParameter(location, "location");
        LocationManager locationManager = (LocationManager) this.context.getSystemService("location");
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override // android.location.LocationListener
    public void onProviderDisabled(String provider) {
        Preconditions.checkNotNullParameter(provider, "provider");
    }

    @Override // android.location.LocationListener
    public void onProviderEnabled(String provider) {
        Preconditions.checkNotNullParameter(provider, "provider");
    }

    @Override // android.location.LocationListener
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
    
    public interface SettingsResultCallback {
        void onResult(boolean success);
    }
}
