/*
 * Holds the list of metered addresses, each an Address of id and name plus a status, built from
 * JSON by fromJson or restored from a Parcel. hasActiveAddress reports whether any status is ON,
 * ignoring case. writeToParcel writes the count and then the id, name and status of each entry,
 * and CREATOR reads them back in the same order. The Address type is also used by
 * AccountToReportOutageAnonymousData.
 */
package com.pelnelio.scm.module.outage.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import json.JsonArray;
import json.JsonObject;

/**
 * The signed-in customer's addresses at which an outage can be reported (IL-CX_081,
 * GetAccountToReportOutage): {"meterAddresses":[{"address":{"id","name"},"status"}]}.
 */
public final class AccountToReportOutageData implements Parcelable {
    public ArrayList<MeterAddresses> meterAddresses = new ArrayList<>();

    /** One metered address; status "ON" means the service there is active. */
    public static final class MeterAddresses {
        public Address address = new Address();
        public String status = "";
    }

    /** A service address: its id and the text shown for it. */
    public static final class Address {
        public String id = "";
        public String name = "";
    }

    public AccountToReportOutageData() {
    }

    /** Whether at least one address has an active service. */
    public boolean hasActiveAddress() {
        for (MeterAddresses meterAddress : meterAddresses) {
            // Case is ignored, so "on" counts too; an empty list gives false.
            if ("ON".equalsIgnoreCase(meterAddress.status)) {
                return true;
            }
        }
        return false;
    }

    public static AccountToReportOutageData fromJson(JsonObject json) {
        AccountToReportOutageData data = new AccountToReportOutageData();
        // When optJsonArray gives null, the array != null test ends the loop at once and the
        // result has an empty list rather than failing.
        JsonArray array = json.optJsonArray("meterAddresses");
        for (int i = 0; array != null && i < array.length(); i++) {
            JsonObject item = array.optJsonObject(i);
            // Entries that optJsonObject does not give as an object are skipped, so the list can
            // be shorter than the array.
            if (item == null) {
                continue;
            }
            MeterAddresses meterAddress = new MeterAddresses();
            JsonObject address = item.optJsonObject("address");
            // Without an address object the entry keeps its fresh Address; when there is one, its
            // id and name are read with "" as the default.
            if (address != null) {
                meterAddress.address.id = address.optString("id", "");
                meterAddress.address.name = address.optString("name", "");
            }
            // For {"address":{"id":"A1"},"status":"ON"} this yields id A1, a name read with the ""
            // default, and status ON, which hasActiveAddress counts as active.
            meterAddress.status = item.optString("status", "");
            data.meterAddresses.add(meterAddress);
        }
        return data;
    }

    @Override
    public int describeContents() {
        // The value 0 says the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The count comes first, then three strings per address; two addresses give int 2 followed
        // by six strings.
        parcel.writeInt(meterAddresses.size());
        for (MeterAddresses meterAddress : meterAddresses) {
            parcel.writeString(meterAddress.address.id);
            parcel.writeString(meterAddress.address.name);
            parcel.writeString(meterAddress.status);
        }
    }

    public static final Creator<AccountToReportOutageData> CREATOR = new Creator<AccountToReportOutageData>() {
        @Override
        public AccountToReportOutageData createFromParcel(Parcel parcel) {
            AccountToReportOutageData data = new AccountToReportOutageData();
            // This reads the count and then each id, name and status in the order writeToParcel
            // wrote them, so the two methods must stay in step.
            int count = parcel.readInt();
            for (int i = 0; i < count; i++) {
                MeterAddresses meterAddress = new MeterAddresses();
                meterAddress.address.id = parcel.readString();
                meterAddress.address.name = parcel.readString();
                meterAddress.status = parcel.readString();
                data.meterAddresses.add(meterAddress);
            }
            return data;
        }

        @Override
        public AccountToReportOutageData[] newArray(int size) {
            return new AccountToReportOutageData[size];
        }
    };
}
