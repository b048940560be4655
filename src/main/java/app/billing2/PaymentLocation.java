/*
 * Models a place where customers can pay in person, shown as a map marker and passed between
 * Android components. PaymentLocationCreator.fromJson builds it from a JSON object, and the
 * location keeps that object in sourceJson. writeToParcel writes only that JSON text, and
 * createFromParcel re-parses it through fromJson, so a parcel round trip rebuilds every field from
 * the source JSON. Any field changed after parsing is lost on that trip.
 */
package app.billing2;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.activity.AppHelpers;
import androidx.activity.KotlinHelpers;
import json.JsonObject;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import app.util.Preconditions;

public final class PaymentLocation implements ClusterItem, Parcelable {
    /**
     * NaN when the JSON has no numeric "PaylocationId".
     */
    public double paymentLocationId;
    public String locationName = "";
    public String address1 = "";
    /**
     * The "NA" default only holds for a bare instance; fromJson overwrites it.
     */
    public String emailId = "NA";
    public String contactNumber = "NA";
    public String cityName = "";
    public String zipCode = "";
    public String payFromDay = "";
    public String payToday = "";
    public String payTimeFrom = "";
    public String payTimeTo = "";
    public double latitude;
    public double longitude;
    public String website = "NA";
    public String payWindow1 = "";
    public String payWindow2 = "";
    public String payWindow3 = "";
    public String payWindow4 = "";
    public String payWindow5 = "";
    public String payWindow6 = "";
    public String payWindow7 = "";
    /**
     * Not set by fromJson and not written to the parcel, so parsed or unparcelled locations carry
     * 0.
     */
    public int pendingCount;
    /**
     * The JSON the location was parsed from; the only state the parcel keeps.
     */
    public JsonObject sourceJson;
    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel.
     */
    public static final PaymentLocationCreator CREATOR = new PaymentLocationCreator();

    @Override
    public String getSnippet() {
        int i10 = this.pendingCount;
        // Counts of 1000 or more are capped for display: 42 gives "42", while 1500 gives "999+".
        return i10 < 1000 ? String.valueOf(i10) : "999+";
    }

    @Override
    public LatLng getPosition() {
        // Latitude and longitude are NaN when the JSON lacked them, and pass on as NaN.
        return new LatLng(this.latitude, this.longitude);
    }

    /** Same as getPosition. */
    public LatLng getLatLng() {
        return getPosition();
    }

    @Override
    public String getTitle() {
        return this.locationName;
    }

    public String toString() {
        return KotlinHelpers.r(this.address1, ", ", this.cityName, ", ", this.zipCode);
    }

    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i10) {
        JsonObject jsonObject = this.sourceJson;
        // A location without source JSON is written as "{}", which parses back to an instance with
        // default fields and "NA" contact and website.
        String jsonObject2 = jsonObject == null ? null : jsonObject.toString();
        if (jsonObject2 == null) {
            jsonObject2 = "{}";
        }
        parcel.writeString(jsonObject2);
    }

    public static final class PaymentLocationCreator implements Parcelable.Creator<PaymentLocation> {
        /**
         * The private constructor leaves CREATOR as the only instance the shown code makes.
         */
        private PaymentLocationCreator() {
        }

        /**
         * Missing keys give empty strings or NaN coordinates; contact number and website are then
         * reset to "NA" so they never stay empty.
         */
        public final PaymentLocation fromJson(JsonObject jsonObject) {
            PaymentLocation paymentLocation = new PaymentLocation();
            paymentLocation.paymentLocationId = jsonObject.optDouble("PaylocationId", Double.NaN);
            String optString = jsonObject.optString("LocationName", "");
            paymentLocation.locationName = optString;
            String optString2 = jsonObject.optString("Address1", "");
            paymentLocation.address1 = optString2;
            String optStringValueOrFallback = AppHelpers.m(jsonObject, "Address2", "", "jsonObject.optString(\"Address2\")", "Emailid", "");
            paymentLocation.emailId = optStringValueOrFallback;
            String optString3 = jsonObject.optString("ContactNo", "");
            paymentLocation.contactNumber = optString3;
            jsonObject.optDouble("CityId", Double.NaN);
            String optString4 = jsonObject.optString("CityName", "");
            paymentLocation.cityName = optString4;
            String optString5 = jsonObject.optString("ZipCode", "");
            paymentLocation.zipCode = optString5;
            String optString6 = jsonObject.optString("PayFromDay", "");
            paymentLocation.payFromDay = optString6;
            String optString7 = jsonObject.optString("PayToday", "");
            paymentLocation.payToday = optString7;
            String optString8 = jsonObject.optString("PayTimeFrom", "");
            paymentLocation.payTimeFrom = optString8;
            String optString9 = jsonObject.optString("PayTimeTo", "");
            paymentLocation.payTimeTo = optString9;
            paymentLocation.latitude = jsonObject.optDouble("PaymentLatitude", Double.NaN);
            paymentLocation.longitude = jsonObject.optDouble("PaymentLongitude", Double.NaN);
            String optString10 = jsonObject.optString("PaymentLocWebsite", "");
            paymentLocation.website = optString10;
            // Each day's window joins the from and to times with a dash: "9:00" and "17:00" give
            // "9:00-17:00".
            paymentLocation.payWindow1 = paymentLocation.payTimeFrom + '-' + paymentLocation.payTimeTo;
            paymentLocation.payWindow2 = paymentLocation.payTimeFrom + '-' + paymentLocation.payTimeTo;
            paymentLocation.payWindow3 = paymentLocation.payTimeFrom + '-' + paymentLocation.payTimeTo;
            paymentLocation.payWindow4 = paymentLocation.payTimeFrom + '-' + paymentLocation.payTimeTo;
            paymentLocation.payWindow5 = paymentLocation.payTimeFrom + '-' + paymentLocation.payTimeTo;
            paymentLocation.payWindow6 = paymentLocation.payTimeFrom + '-' + paymentLocation.payTimeTo;
            paymentLocation.payWindow7 = paymentLocation.payTimeFrom + '-' + paymentLocation.payTimeTo;
            // Kept so writeToParcel can rebuild this location from the same JSON.
            paymentLocation.sourceJson = jsonObject;
            // optString returns "" for a missing key, which overwrote the "NA" default, so it is
            // restored here.
            if (Preconditions.areEqual(paymentLocation.contactNumber, "")) {
                paymentLocation.contactNumber = "NA";
            }
            if (Preconditions.areEqual(paymentLocation.website, "")) {
                paymentLocation.website = "NA";
            }
            return paymentLocation;
        }

        @Override // android.os.Parcelable.Creator
        public PaymentLocation createFromParcel(Parcel parcel) {
            // A null string from the parcel falls back to "{}", so rebuilding does not fail on it.
            String readString = parcel.readString();
            if (readString == null) {
                readString = "{}";
            }
            return fromJson(new JsonObject(readString));
        }

        @Override // android.os.Parcelable.Creator
        public PaymentLocation[] newArray(int i10) {
            // Required by Parcelable.Creator for arrays of the typed parcelable.
            return new PaymentLocation[i10];
        }
    }
}
