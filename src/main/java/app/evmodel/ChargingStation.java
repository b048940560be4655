/*
 * Holds one charging station's text fields and coordinates, and travels between screens as a
 * Parcelable. writeToParcel and CREATOR write and read the same fields in the same fixed order.
 * getPosition, getTitle and getSnippet expose the station's coordinates, name and address as a
 * ClusterItem.
 */
package app.evmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/** An EV charging station as the station search returns it; shown on the map at its position. */
public class ChargingStation implements Parcelable, com.google.maps.android.clustering.ClusterItem {
    public String id = "";
    public String name = "";
    public String address = "";
    /**
     * The detail screen shows this on its own line under address when it is not empty.
     */
    public String addressTwo = "";
    public String vicinity = "";
    /** Distance from the searched place, as text (e.g. "2.4"). */
    public String distance = "";
    /** Price per unit, as text (e.g. "0.35"). */
    public String rate = "";
    /**
     * The detail screen appends this directly after the formatted rate.
     */
    public String rateUnit = "";
    public String currency = "";
    public double latitude;
    public double longitude;
    /**
     * A Boolean that may hold null; the parcel stores it as 1 only when it is TRUE.
     */
    public Boolean selected = Boolean.FALSE;

    public ChargingStation() {
    }

    public LatLng getPosition() {
        // Builds a new LatLng on each call from the current coordinates.
        return new LatLng(latitude, longitude);
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSnippet() {
        return address;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match createFromParcel exactly. Moving one write without moving the
        // matching read shifts every field after it.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(addressTwo);
        dest.writeString(vicinity);
        dest.writeString(distance);
        dest.writeString(rate);
        dest.writeString(rateUnit);
        dest.writeString(currency);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // Both null and FALSE are written as 0, so a null selected reads back as FALSE.
        dest.writeInt(Boolean.TRUE.equals(selected) ? 1 : 0);
    }

    /**
     * The Creator that Bundle.getParcelable uses to rebuild the station, as in the detail
     * fragment's onCreate.
     */
    public static final Parcelable.Creator<ChargingStation> CREATOR = new Parcelable.Creator<ChargingStation>() {
        @Override
        public ChargingStation createFromParcel(Parcel source) {
            ChargingStation station = new ChargingStation();
            station.id = source.readString();
            station.name = source.readString();
            station.address = source.readString();
            station.addressTwo = source.readString();
            station.vicinity = source.readString();
            station.distance = source.readString();
            station.rate = source.readString();
            station.rateUnit = source.readString();
            station.currency = source.readString();
            station.latitude = source.readDouble();
            station.longitude = source.readDouble();
            // Any stored value other than 1 reads back as false.
            station.selected = source.readInt() == 1;
            return station;
        }

        @Override
        public ChargingStation[] newArray(int size) {
            return new ChargingStation[size];
        }
    };
}
