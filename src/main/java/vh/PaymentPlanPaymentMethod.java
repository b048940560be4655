/*
 * Holds one method that can pay a payment plan: its id, type, description and whether it is the
 * default. An instance comes either from a JSON entry through JsonCreator.fromJson or from a
 * Parcel through createFromParcel. The Parcel layout is just the order of the writes in
 * writeToParcel, so that order and the reads in createFromParcel must stay matched.
 */
package vh;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonObject;

/** A payment method that can pay a payment plan (Data.paymentMethods entry). */
public final class PaymentPlanPaymentMethod implements Parcelable {
    /**
     * Android finds a Parcelable's creator through a public static field named CREATOR, so this
     * field must keep that name.
     */
    public static final JsonCreator CREATOR = new JsonCreator();

    public String id = "";
    public String type = "";
    public String description = "";
    public boolean isDefault;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(type);
        parcel.writeString(description);
        // The flag is written as an int, 1 for true and 0 for false, because the reader turns it
        // back into a boolean by comparing with 1.
        parcel.writeInt(isDefault ? 1 : 0);
    }

    public static final class JsonCreator implements Parcelable.Creator<PaymentPlanPaymentMethod> {
        public PaymentPlanPaymentMethod fromJson(JsonObject json) {
            PaymentPlanPaymentMethod method = new PaymentPlanPaymentMethod();
            // A missing key gives "" for the text fields and false for isDefault, so an entry with
            // no fields still yields an object.
            method.id = json.optString("id", "");
            method.type = json.optString("type", "");
            method.description = json.optString("description", "");
            method.isDefault = json.optBoolean("isDefault", false);
            return method;
        }

        @Override
        public PaymentPlanPaymentMethod createFromParcel(Parcel parcel) {
            // Reads come in the same order as the writes: id, type, description, then the flag.
            // Reordering only one side shifts every later field.
            PaymentPlanPaymentMethod method = new PaymentPlanPaymentMethod();
            method.id = parcel.readString();
            method.type = parcel.readString();
            method.description = parcel.readString();
            method.isDefault = parcel.readInt() == 1;
            return method;
        }

        @Override
        public PaymentPlanPaymentMethod[] newArray(int size) {
            return new PaymentPlanPaymentMethod[size];
        }
    }
}
