/*
 * Holds one account's profile entry (account and customer numbers plus two security question ids
 * with their answers) read from a JSON object. The nested Creator builds it: fromJson copies each
 * key into a field and keeps the object, and createFromParcel reads the parcelled JSON text back
 * through fromJson. Only the kept JSON object is written to a parcel, so the fields come back as
 * that object holds them.
 */
package user;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonObject;

/**
 * The signed-in user's profile entry for one account (GET_USER_DETAIL_BY_ID_TAG,
 * "ListAccountPorfile"): the account it belongs to and the user's two security questions with
 * their answers. It travels between screens as its JSON text.
 */
public final class UserDetail implements Parcelable {

    /**
     * The platform's Parcelable lookup reads this static field to rebuild instances, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator CREATOR = new Creator();

    public String accountNumber = "";
    public String customerNumber = "";
    /**
     * -1 marks a question id the JSON did not carry; an empty string does the same for the text
     * fields.
     */
    public int securityQuestionId1 = -1;
    public String securityAnswer1 = "";
    public int securityQuestionId2 = -1;
    public String securityAnswer2 = "";
    /**
     * The parcel carries this object rather than the fields, so a field changed after fromJson is
     * lost on the next parcel round trip.
     */
    public JsonObject json = new JsonObject();

    public static final class Creator implements Parcelable.Creator<UserDetail> {

        /** {AccountNumber, CustomerNo, SecurityQuestionId1, SecurityAnswer1, SecurityQuestionId2, SecurityAnswer2}. */
        public UserDetail fromJson(JsonObject json) {
            UserDetail detail = new UserDetail();
            detail.json = json;
            detail.accountNumber = json.optString("AccountNumber", "");
            detail.customerNumber = json.optString("CustomerNo", "");
            detail.securityQuestionId1 = json.optInt("SecurityQuestionId1", -1);
            detail.securityAnswer1 = json.optString("SecurityAnswer1", "");
            detail.securityQuestionId2 = json.optInt("SecurityQuestionId2", -1);
            detail.securityAnswer2 = json.optString("SecurityAnswer2", "");
            return detail;
        }

        @Override
        public UserDetail createFromParcel(Parcel parcel) {
            String text = parcel.readString();
            // A null string in the parcel becomes an empty object, so every field falls back to
            // its default.
            return fromJson(new JsonObject(text != null ? text : "{}"));
        }

        @Override
        public UserDetail[] newArray(int size) {
            return new UserDetail[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(json.toString());
    }
}
