/*
 * A phone type with a numeric code and a name, built from JSON or from a Parcel and written back
 * through writeToParcel. Equality and hashing use both fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonObject;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.util.StringUtils;

public final class PhoneType implements Parcelable {
    /**
     * Android finds this creator by the CREATOR field name when unparceling.
     */
    public static final PhoneTypeCreator CREATOR = new PhoneTypeCreator(null);
    public final int masterCode;
    public final String typeName;

    public static final class PhoneTypeCreator implements Parcelable.Creator<PhoneType> {
        public PhoneTypeCreator(DefaultConstructorMarker defaultConstructorMarker) {
        }

        @Override // android.os.Parcelable.Creator
        public PhoneType createFromParcel(Parcel parcel) {
            return new PhoneType(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public PhoneType[] newArray(int i) {
            return new PhoneType[i];
        }
    }

    public PhoneType(Parcel parcel) {
        // Reads the int before the string, the same order in which writeToParcel writes them; a
        // null string becomes empty.
        int readInt = parcel.readInt();
        String readString = parcel.readString();
        this.masterCode = readInt;
        this.typeName = readString == null ? "" : readString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof PhoneType)) {
                return false;
            }
            PhoneType phoneType = (PhoneType) obj;
            if (this.masterCode != phoneType.masterCode || !Objects.equals(this.typeName, phoneType.typeName)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The name's hash plus 31 times the code: a code of 2 adds 62 to the name's hash.
        return this.typeName.hashCode() + (Integer.hashCode(this.masterCode) * 31);
    }

    @Override
    public String toString() {
        int i = this.masterCode;
        String str = this.typeName;
        return "PhoneType(masterCode=" + i + ", typeName=" + str + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.masterCode);
        parcel.writeString(this.typeName);
    }

    public PhoneType(JsonObject jsonObject) {
        // MasterCode is read as a string and converted through toIntOrDefault; a missing key
        // passes the empty string.
        int code = StringUtils.toIntOrDefault(jsonObject.optString("MasterCode", ""), 0, 1);
        // A missing Name leaves typeName empty rather than null, so hashCode can dereference it.
        String name = jsonObject.optString("Name", "");
        this.masterCode = code;
        this.typeName = name;
    }
}
