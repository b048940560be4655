package mapmodel;

import android.os.RemoteException;

import com.google.android.gms.maps.model.Marker;

import dynamicobject.ObjectWrapper;

/**
 * A marker of the map as the screens see it: its delegate answers for the Google Maps marker
 * (its tag comes wrapped). Two MapMarkers of the same marker are equal.
 */
public final class MapMarker {

    public final Marker marker;
    public final Delegate delegate;

    public MapMarker(Marker marker) {
        this.marker = marker;
        this.delegate = new Delegate(marker);
    }

    /** The calls a screen makes on the marker. */
    public static final class Delegate {
        private final Marker marker;

        Delegate(Marker marker) {
            this.marker = marker;
        }

        /** The marker's tag, wrapped (see ObjectWrapper.unwrap). */
        public ObjectWrapper getTagWrapper() throws RemoteException {
            return ObjectWrapper.wrap(marker != null ? marker.getTag() : null);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MapMarker && java.util.Objects.equals(marker, ((MapMarker) other).marker);
    }

    @Override
    public int hashCode() {
        return marker != null ? marker.hashCode() : 0;
    }
}
