/*
 * Carries one electric vehicle's display values as text. fromJson builds it from the vehicle
 * service's JSON, and it travels between Android components as a Parcelable. writeToParcel writes
 * the eleven fields in declaration order and CREATOR reads them back in the same order. A Parcel
 * holds no field names, so both lists must change together, or every later value shifts into the
 * wrong field.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonObject;

/**
 * One of the customer's electric vehicles as its detail screen shows it: model, picture, charge
 * state, driving range, charging times and costs, rate plan and the maker's website. Values are
 * text as the vehicle service sends them (e.g. chargingPercentage "80%").
 */
public class ElectricVehicle implements Parcelable {
    /**
     * Every field starts empty, so a vehicle built without JSON shows empty text rather than null.
     */
    public String modelNumber = "";
    public String imagePath = "";
    public String chargingPercentage = "";
    public String drivingRange = "";
    public String timeRemaining = "";
    public String recommendedTime = "";
    public String averageDaily = "";
    public String currentMonthCharge = "";
    public String monthlySaving = "";
    public String plan = "";
    public String websiteUrl = "";

    /**
     * Used by fromJson and CREATOR, which then overwrite each field.
     */
    public ElectricVehicle() {
    }

    /**
     * Each JSON key matches its field name, and a missing key leaves that field as an empty
     * string.
     */
    public static ElectricVehicle fromJson(JsonObject json) {
        ElectricVehicle vehicle = new ElectricVehicle();
        vehicle.modelNumber = json.optString("modelNumber", "");
        vehicle.imagePath = json.optString("imagePath", "");
        vehicle.chargingPercentage = json.optString("chargingPercentage", "");
        vehicle.drivingRange = json.optString("drivingRange", "");
        vehicle.timeRemaining = json.optString("timeRemaining", "");
        vehicle.recommendedTime = json.optString("recommendedTime", "");
        vehicle.averageDaily = json.optString("averageDaily", "");
        vehicle.currentMonthCharge = json.optString("currentMonthCharge", "");
        vehicle.monthlySaving = json.optString("monthlySaving", "");
        vehicle.plan = json.optString("plan", "");
        vehicle.websiteUrl = json.optString("websiteUrl", "");
        return vehicle;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format; createFromParcel must read in exactly this sequence.
        dest.writeString(modelNumber);
        dest.writeString(imagePath);
        dest.writeString(chargingPercentage);
        dest.writeString(drivingRange);
        dest.writeString(timeRemaining);
        dest.writeString(recommendedTime);
        dest.writeString(averageDaily);
        dest.writeString(currentMonthCharge);
        dest.writeString(monthlySaving);
        dest.writeString(plan);
        dest.writeString(websiteUrl);
    }

    /**
     * Android looks up this static field by the name CREATOR when it rebuilds the object from a
     * Parcel.
     */
    public static final Creator<ElectricVehicle> CREATOR = new Creator<ElectricVehicle>() {
        @Override
        public ElectricVehicle createFromParcel(Parcel source) {
            ElectricVehicle vehicle = new ElectricVehicle();
            // Reads in the same order writeToParcel wrote, for example the third string read is
            // chargingPercentage.
            vehicle.modelNumber = source.readString();
            vehicle.imagePath = source.readString();
            vehicle.chargingPercentage = source.readString();
            vehicle.drivingRange = source.readString();
            vehicle.timeRemaining = source.readString();
            vehicle.recommendedTime = source.readString();
            vehicle.averageDaily = source.readString();
            vehicle.currentMonthCharge = source.readString();
            vehicle.monthlySaving = source.readString();
            vehicle.plan = source.readString();
            vehicle.websiteUrl = source.readString();
            return vehicle;
        }

        @Override
        public ElectricVehicle[] newArray(int size) {
            // Used by Parcel to size arrays of vehicles; the slots start null.
            return new ElectricVehicle[size];
        }
    };
}
