/*
 * Country option for the chooser, carrying a code and a name that are never null because the
 * constructors turn null into an empty string. Instances travel between Android components as a
 * Parcelable. The nested creator rebuilds them by reading the two strings in the same order
 * writeToParcel writes them, and it can also build one from a country-list JSON object.
 */
package com.pelnelio.scm.module.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnelio.scm.application.chooser.OptionItem;

import kotlin.jvm.internal.DefaultConstructorMarker;

import json.JsonObject;

import app.util.Preconditions;

public final class SCMCountry extends OptionItem {
    private static final String KEY_COUNTRY_CODE = "countryCode";
    private static final String KEY_COUNTRY_NAME = "countryName";
    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final CountryCreator CREATOR = new CountryCreator(null);
    private final String countryCode;
    private final String countryName;

    public SCMCountry(Parcel parcel) {
        super();
        // Reading order must match writeToParcel, code first and then name; swapping either side
        // would put each value into the other field.
        String code = parcel.readString();
        String name = parcel.readString();
        this.countryCode = code == null ? "" : code;
        this.countryName = name == null ? "" : name;
    }

    public SCMCountry(String countryCode, String countryName) {
        this.countryCode = countryCode == null ? "" : countryCode;
        this.countryName = countryName == null ? "" : countryName;
    }

    @Override // com.pelnelio.scm.application.chooser.OptionItem
    public String getCode() {
        return this.countryCode;
    }

    @Override // com.pelnelio.scm.application.chooser.OptionItem
    public String getName() {
        return this.countryName;
    }

    @Override // com.pelnelio.scm.application.chooser.OptionItem
    public String getDescription() {
        // Countries carry no description, so callers of getDescription must handle null.
        return null;
    }

    @Override // com.pelnelio.scm.application.chooser.OptionItem, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.countryCode);
        parcel.writeString(this.countryName);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final class CountryCreator implements Parcelable.Creator {
        public CountryCreator(DefaultConstructorMarker marker) {
        }

        @Override // android.os.Parcelable.Creator
        public SCMCountry createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, "parcel");
            return new SCMCountry(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public SCMCountry[] newArray(int i) {
            return new SCMCountry[i];
        }

        /** A country from the country list JSON: {"countryCode": ..., "countryName": ...}. */
        public SCMCountry fromJson(JsonObject json) {
            // Missing keys fall back to an empty string, and the constructor also maps null to
            // empty. For {"countryCode": "FR"} the result has code "FR" and name "".
            return new SCMCountry(json.optString(KEY_COUNTRY_CODE, ""), json.optString(KEY_COUNTRY_NAME, ""));
        }
    }
}
