/*
 * State or region option for the chooser, tying a state code and name to the code of its country.
 * It is Parcelable: the Parcel constructor reads state code, state name and country code in
 * exactly the order writeToParcel writes them, turning null into empty strings. equals compares
 * all three strings, so two states with the same code in different countries stay distinct.
 */
package com.pelnelio.scm.module.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.KotlinHelpers;

import com.pelnelio.scm.application.chooser.OptionItem;

import app.observer.FragmentCommitHelper;

import app.accountinfo.AppUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.util.Preconditions;

public final class SCMState extends OptionItem {
    private static final String KEY_COUNTRY_CODE = "countryCode";
    private static final String KEY_STATE_CODE = "stateCode";
    private static final String KEY_STATE_NAME = "stateName";
    public static final StateCreator CREATOR = new StateCreator(null);
    private final String countryCode;
    private final String stateCode;
    private final String stateName;

    /**
     * This Parcel constructor is the class's only constructor. Each field ends up non-null because
     * a null read becomes an empty string.
     */
    public SCMState(Parcel parcel) {
        super();
        String code = parcel.readString();
        String name = parcel.readString();
        String country = parcel.readString();
        this.stateCode = code == null ? "" : code;
        this.stateName = name == null ? "" : name;
        this.countryCode = country == null ? "" : country;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    @Override // com.pelnelio.scm.application.chooser.OptionItem
    public String getDescription() {
        return null;
    }

    @Override // com.pelnelio.scm.application.chooser.OptionItem
    public String getCode() {
        return this.stateCode;
    }

    @Override // com.pelnelio.scm.application.chooser.OptionItem
    public String getName() {
        // getName and getStateName return the same field. getCode returns the state code, not the
        // country code.
        return this.stateName;
    }

    public final String getStateName() {
        return this.stateName;
    }

    @Override // com.pelnelio.scm.application.chooser.OptionItem, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkNotNullParameter(parcel, "parcel");
        // Write order is stateCode, stateName, countryCode and must stay in step with the Parcel
        // constructor, or fields would swap on the receiving side.
        parcel.writeString(this.stateCode);
        parcel.writeString(this.stateName);
        parcel.writeString(this.countryCode);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SCMState)) {
            return false;
        }
        SCMState other = (SCMState) obj;
        // Two states match only when state code, name and country code are all equal. For example,
        // code "CA" under country "US" differs from code "CA" under any other country code.
        if (!Preconditions.areEqual(this.stateCode, other.stateCode)) {
            return false;
        }
        if (!Preconditions.areEqual(this.stateName, other.stateName)) {
            return false;
        }
        return Preconditions.areEqual(this.countryCode, other.countryCode);
    }

    public int hashCode() {
        // Starts from stateCode's hash times 31, hands it with stateName to KotlinHelpers.g, then
        // adds countryCode's hash. The fields are never null, so none of these calls sees null.
        return this.countryCode.hashCode() + KotlinHelpers.g(this.stateName, this.stateCode.hashCode() * 31, 31);
    }

    public String toString() {
        StringBuilder builder = FragmentCommitHelper.buildString("SCMState(stateCode=", this.stateCode, ", stateName=", this.stateName, ", countryCode=");
        return AppUtils.appendToBuilder(builder, this.countryCode, ")");
    }

    public static final class StateCreator implements Parcelable.Creator {
        public StateCreator(DefaultConstructorMarker marker) {
        }

        @Override // android.os.Parcelable.Creator
        public SCMState createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, "parcel");
            return new SCMState(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public SCMState[] newArray(int i) {
            return new SCMState[i];
        }
    }
}
