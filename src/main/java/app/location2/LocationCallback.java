/*
 * Receives a location result, and LocationFetcher.requestLocation may pass null.
 */
package app.location2;

import android.location.Location;

public interface LocationCallback {
    void onLocation(Location location);
}
