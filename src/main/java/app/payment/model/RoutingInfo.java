package app.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonObject;

/**
 * The bank behind a routing number, read from the "bank-info-response" object of the routing
 * lookup. statusCode "0" means the bank was found.
 */
public final class RoutingInfo implements Parcelable {
    public static final Creator CREATOR = new Creator();

    public String statusCode = "";
    public String bankName = "";
    public String routingNumber = "";
    /** "PASSED" when the routing number is valid. */
    public String validationStatus = "";
    public String validationMessage = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(statusCode);
        parcel.writeString(bankName);
        parcel.writeString(routingNumber);
    }

    public static final class Creator implements Parcelable.Creator<RoutingInfo> {
        public RoutingInfo fromJson(JsonObject json) {
            RoutingInfo info = new RoutingInfo();
            info.statusCode = json.optString("status-code", "");
            info.bankName = json.optString("bank-name", "");
            info.routingNumber = json.optString("routing-number", "");
            info.validationStatus = json.optString("validation-status", "");
            info.validationMessage = json.optString("validation-message", "");
            return info;
        }

        @Override
        public RoutingInfo createFromParcel(Parcel parcel) {
            RoutingInfo info = new RoutingInfo();
            info.statusCode = parcel.readString();
            info.bankName = parcel.readString();
            info.routingNumber = parcel.readString();
            return info;
        }

        @Override
        public RoutingInfo[] newArray(int size) {
            return new RoutingInfo[size];
        }
    }
}
