/*
 * Describes a located place that serves as a map cluster item and can be filled from an Android
 * Parcel or from a JSON object. writeToParcel and createFromParcel walk the fields in the same
 * fixed order, so a change to one must be matched in the other. getPosition and getTitle expose
 * the coordinates and the name to the clustering code.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public final class Place implements com.google.maps.android.clustering.ClusterItem, Parcelable {
    public static final PlaceCreator CREATOR = new PlaceCreator(null);
    public long distance;
    public String fpSubtitle = "";
    public String fpTitle = "";
    /**
     * These are the defaults of a new Place; fromJson overwrites both coordinates, using NaN when
     * a key is missing.
     */
    public double latitude = 28.2352886d;
    public String locationType = "";
    public int locationTypeId;
    public double longitude = -82.1812439d;

    public String name = "";
    public String phoneNo = "";
    /**
     * Rating and rowNumber start at 1, but fromJson sets them to 0 when their keys are absent.
     */
    public int rating = 1;
    public int rowNumber = 1;

    public String webSite = "";

    public static final class PlaceCreator implements Parcelable.Creator<Place> {
        public PlaceCreator(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        @Override
        public Place createFromParcel(Parcel parcel) {
            Place place = new Place();
            place.locationTypeId = parcel.readInt();
            String readString = parcel.readString();
            // Null strings from the parcel become empty strings, so no string field is null after
            // unparcelling.
            place.locationType = readString == null ? "" : readString;
            place.rating = parcel.readInt();
            String readString2 = parcel.readString();
            place.name = readString2 == null ? "" : readString2;
            // Longitude is read before latitude, matching writeToParcel; both are doubles, so a
            // mismatch in order would swap them without any error.
            place.longitude = parcel.readDouble();
            place.latitude = parcel.readDouble();
            String readString3 = parcel.readString();
            place.fpTitle = readString3 == null ? "" : readString3;
            place.distance = parcel.readLong();
            String readString4 = parcel.readString();
            place.phoneNo = readString4 == null ? "" : readString4;
            String readString5 = parcel.readString();
            place.fpSubtitle = readString5 == null ? "" : readString5;
            String readString6 = parcel.readString();
            place.webSite = readString6 == null ? "" : readString6;
            place.rowNumber = parcel.readInt();
            return place;
        }

        @Override
        public Place[] newArray(int i) {
            return new Place[i];
        }

        /**
         * Reads each key with a default: 0 for the numbers, an empty string for the text fields
         * and NaN for the coordinates.
         */
        public final Place fromJson(json.JsonObject jsonObject) {
            Place place = new Place();
            place.locationTypeId = jsonObject.optInt("LocationTypeId", 0);
            String locationType = jsonObject.optString("LocationType", "");
            place.locationType = locationType;
            place.rating = jsonObject.optInt("Rating", 0);
            String name = jsonObject.optString("NAME", "");
            place.name = name;
            // A place without Latitude or Longitude gets NaN coordinates, which getPosition then
            // passes to LatLng.
            place.latitude = jsonObject.optDouble("Latitude", Double.NaN);
            place.longitude = jsonObject.optDouble("Longitude", Double.NaN);
            String fpTitle = jsonObject.optString("FpTitle", "");
            place.fpTitle = fpTitle;
            place.distance = jsonObject.optLong("Distance", 0L);
            String phoneNo = jsonObject.optString("PhoneNo", "");
            place.phoneNo = phoneNo;
            String fpSubtitle = jsonObject.optString("FpSubtitle", "");
            place.fpSubtitle = fpSubtitle;
            String webSite = jsonObject.optString("WebSite", "");
            place.webSite = webSite;
            place.rowNumber = jsonObject.optInt("rn", 0);
            return place;
        }
    }

    public Place() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LatLng getPosition() {
        // A new LatLng is built on every call from the current fields.
        return new LatLng(this.latitude, this.longitude);
    }

    @Override
    public String getTitle() {
        return this.name;
    }

    @Override
    public String getSnippet() {
        // Every place returns the same fixed snippet text.
        return "Snippet";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.locationTypeId);
        parcel.writeString(this.locationType);
        parcel.writeInt(this.rating);
        parcel.writeString(this.name);
        parcel.writeDouble(this.longitude);
        parcel.writeDouble(this.latitude);
        parcel.writeString(this.fpTitle);
        parcel.writeLong(this.distance);
        parcel.writeString(this.phoneNo);
        parcel.writeString(this.fpSubtitle);
        parcel.writeString(this.webSite);
        parcel.writeInt(this.rowNumber);
    }
}
