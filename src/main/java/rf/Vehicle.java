/*
 * Builds one vehicle row from a JSON object and compares rows by value. fromJson reads the three
 * text fields and builds the detail object from the same JSON. equals and hashCode use only model,
 * imagePath and remainingBattery, so two rows whose details differ still count as equal and hash
 * alike.
 */
package rf;

import java.util.Objects;

import json.JsonObject;
import model.ElectricVehicle;

/**
 * A row of the customer's vehicle list (GET_ELECTRIC_VEHICLE): model, picture and remaining
 * battery (e.g. "80%"), with the vehicle's detail for its detail screen.
 */
public final class Vehicle {
    public String model = "";
    public String imagePath = "";
    public String remainingBattery = "";
    public ElectricVehicle details = new ElectricVehicle();

    public static Vehicle fromJson(JsonObject json) {
        Vehicle vehicle = new Vehicle();
        vehicle.model = json.optString("model", "");
        vehicle.imagePath = json.optString("imagePath", "");
        vehicle.remainingBattery = json.optString("remainingBattery", "");
        // The detail object is read from the same object as the row, not from a nested one.
        vehicle.details = ElectricVehicle.fromJson(json);
        return vehicle;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Vehicle)) {
            return false;
        }
        Vehicle vehicle = (Vehicle) other;
        // The fields are public and could be set to null, so Objects.equals compares them
        // null-safely. details is left out, in step with hashCode.
        return Objects.equals(model, vehicle.model) && Objects.equals(imagePath, vehicle.imagePath)
                && Objects.equals(remainingBattery, vehicle.remainingBattery);
    }

    @Override
    public int hashCode() {
        return Objects.hash(model, imagePath, remainingBattery);
    }
}
