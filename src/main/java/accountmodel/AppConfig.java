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
        return 0;
    }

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
