/*
 * Parcelable model of one notification category: a type string, its contact preferences and the
 * JSON it came from. It crosses a Parcel as one JSON string, written from json by writeToParcel
 * and parsed back by the creator. Only what is in json survives the trip, and the preferences list
 * comes back empty.
 */
package app.alerts.model;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonObject;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class AccountNotification implements Parcelable
{
    public static final class AccountNotificationCreator implements Creator<AccountNotification>
    {
        @NotNull
        public AccountNotification createFromParcel(@NotNull Parcel parcel){
            String string=parcel.readString();
            // A null read is treated as "{}", so parsing always gets an object.
            if(string==null){
                string="{}";
            }
            JsonObject jsonObject = new JsonObject(string);
            AccountNotification accountNotification = new AccountNotification();
            // A missing key gives "", replacing the "Billing" default of the field.
            String string2=jsonObject.getString("AccountNotificationType","");
            accountNotification.accountNotificationType=string2;
            accountNotification.json=jsonObject;
            return accountNotification;
        }

        @NotNull
        public AccountNotification[] newArray(int size){
            return new AccountNotification[size];
        }

        private AccountNotificationCreator(){}
    }

    @NotNull
    public String accountNotificationType = "Billing";
    @NotNull
    public ArrayList<ContactPreference> preferences = new ArrayList<>(0);
    public JsonObject json;
    @NotNull
    public static final AccountNotificationCreator CREATOR = new AccountNotificationCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(@NotNull Parcel parcel, int i) {
        String jsonObject;
        // With no json, "{}" is written; NotificationPrefs.fromJson never sets json on the
        // categories it builds, so on their own they parcel as empty.
        if(this.json != null)
            jsonObject = this.json.toString();
        else
            jsonObject = "{}";
        parcel.writeString(jsonObject);
    }
}
