/*
 * Holds one row of the account profile list as ten strings. The Parcelable constructor and
 * writeToParcel must handle the fields in the same order. listFrom builds rows from the JSON
 * reply, taking one row from each entry of its "Data" array and copying the capitalised reply keys
 * into these fields.
 */
package accountmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One service account row of the profile's account list: the account, its bill delivery (paper
 * or eBilling) with the e-mail and mailing address, and its plan link. Passed between screens as
 * a Parcelable.
 */
public class AppConfig implements Parcelable {

    public String userId = "";
    public String serviceAccountNumber = "";
    public String utilityAccountNumber = "";
    public String deliveryType = "";
    public String email = "";
    public String emailId = "";
    public String address = "";
    public String viewPlanLink = "";
    public String premiseId = "";
    public String accountNumber = "";

    public AppConfig() {
    }

    /**
     * The read order must mirror writeToParcel exactly. Swapping two reads puts each value in the
     * other's field without any error. A field written as null reads back as null, not as its ""
     * default.
     */
    protected AppConfig(Parcel in) {
        userId = in.readString();
        serviceAccountNumber = in.readString();
        utilityAccountNumber = in.readString();
        deliveryType = in.readString();
        email = in.readString();
        emailId = in.readString();
        address = in.readString();
        viewPlanLink = in.readString();
        premiseId = in.readString();
        accountNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(serviceAccountNumber);
        dest.writeString(utilityAccountNumber);
        dest.writeString(deliveryType);
        dest.writeString(email);
        dest.writeString(emailId);
        dest.writeString(address);
        dest.writeString(viewPlanLink);
        dest.writeString(premiseId);
        dest.writeString(accountNumber);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /** The rows of an Account/GetMyAccountProfile reply ({"Status":1,"Data":[{..}]}); none when it has none. */
    public static java.util.List<AppConfig> listFrom(String reply) {
        java.util.List<AppConfig> rows = new java.util.ArrayList<>();
        org.json.JSONArray data;
        try {
            data = reply == null ? null : new org.json.JSONObject(reply).optJSONArray("Data");
        } catch (org.json.JSONException e) {
            data = null;
        }
        // The null test on data is part of the loop condition, so a missing array makes the loop
        // run zero times.
        for (int i = 0; data != null && i < data.length(); i++) {
            org.json.JSONObject json = data.optJSONObject(i);
            AppConfig row = new AppConfig();
            // optString with no default gives "" for a missing key, so absent reply fields leave
            // the row's fields empty.
            row.userId = json.optString("UserID");
            row.serviceAccountNumber = json.optString("ServiceAccountNumber");
            row.utilityAccountNumber = json.optString("UtilityAccountNumber");
            row.deliveryType = json.optString("DeliveryType");
            row.email = json.optString("Email");
            row.emailId = json.optString("EmailId");
            row.address = json.optString("Address");
            row.viewPlanLink = json.optString("ViewPlanLink");
            row.premiseId = json.optString("PremiseId");
            row.accountNumber = json.optString("AccountNumber");
            rows.add(row);
        }
        return rows;
    }

    /**
     * Android uses CREATOR to rebuild AppConfig objects and arrays of them when unparcelling,
     * through the protected Parcel constructor.
     */
    public static final Creator<AppConfig> CREATOR = new Creator<AppConfig>() {
        @Override
        public AppConfig createFromParcel(Parcel in) {
            return new AppConfig(in);
        }

        @Override
        public AppConfig[] newArray(int size) {
            return new AppConfig[size];
        }
    };
}
