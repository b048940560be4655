package payment;

import android.os.Parcel;
import android.os.Parcelable;

import formatting.CurrencyFormatter;
import json.JsonObject;
import profiles.BankAccount;

/** The payment-profile part of a saved method (GET_ALL_PROFILE entry). */
public final class PaymentProfileData extends BankAccount implements Parcelable {
    public static final Creator CREATOR = new Creator();

    public String customerRefNum = "";
    public String paymentProfileId = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(customerName);
        parcel.writeString(email);
        parcel.writeString(accountNumber);
        parcel.writeString(payyMethod);
        parcel.writeString(customerRefNum);
        parcel.writeString(paymentProfileId);
    }

    public static final class Creator implements Parcelable.Creator<PaymentProfileData> {
        public PaymentProfileData fromJson(JsonObject json) {
            PaymentProfileData data = new PaymentProfileData();
            data.customerName = json.optString("customerName", "");
            data.email = json.optString("email", "");
            data.accountNumber = json.optString("ccAccountNumber", json.optString("accountNumber", ""));
            data.payyMethod = CurrencyFormatter.toPaymentMethod(json.optString("paymentType", ""));
            data.customerRefNum = json.optString("customerRefNum", "");
            data.paymentProfileId = json.optString("paymentProfileId", "");
            return data;
        }

        @Override
        public PaymentProfileData createFromParcel(Parcel parcel) {
            PaymentProfileData data = new PaymentProfileData();
            data.customerName = parcel.readString();
            data.email = parcel.readString();
            data.accountNumber = parcel.readString();
            data.payyMethod = parcel.readString();
            data.customerRefNum = parcel.readString();
            data.paymentProfileId = parcel.readString();
            return data;
        }

        @Override
        public PaymentProfileData[] newArray(int size) {
            return new PaymentProfileData[size];
        }
    }
}
