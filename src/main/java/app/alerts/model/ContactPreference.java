/*
 * Parcelable record of one contact preference: address strings and integer statuses for email,
 * SMS, IVR and WhatsApp, plus the source JSON. Like the other alert models, it parcels as a single
 * JSON string and is rebuilt from it.
 */
package app.alerts.model;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonObject;

import org.jetbrains.annotations.NotNull;

public final class ContactPreference implements Parcelable
{
    public static final class ContactPreferenceCreator implements Creator<ContactPreference> {
        @NotNull
        public ContactPreference createFromParcel(@NotNull Parcel parcel){
            // Reads lowercase keys, and missing ones give "" or 0. The WhatsApp fields are not
            // read, so they stay null and 0 after unparceling.
            String string=parcel.readString();
            if(string==null) string="{}";
            JsonObject jsonObject = new JsonObject(string);
            ContactPreference contactPreference = new ContactPreference();
            contactPreference.email = jsonObject.getString("email","");
            contactPreference.sms = jsonObject.getString("sms", "");
            contactPreference.ivr = jsonObject.getString("ivr", "");
            contactPreference.emailStatus = jsonObject.getInt("emailstatus",0);
            contactPreference.smsStatus = jsonObject.getInt("smsstatus",0);
            contactPreference.ivrStatus = jsonObject.getInt("ivrstatus", 0);
            contactPreference.json = jsonObject;
            return contactPreference;
        }

        @NotNull
        public ContactPreference[] newArray(int size){
            return new ContactPreference[size];
        }

        private ContactPreferenceCreator() {}
    }

    public String email;
    public String sms;
    public String ivr;
    public String whatsApp;
    public int emailStatus;
    public int smsStatus;
    public int ivrStatus;
    public int whatsAppStatus;
    /**
     * Set only by createFromParcel here; it is what writeToParcel sends.
     */
    public JsonObject json;

    @NotNull
    public static final ContactPreferenceCreator CREATOR = new ContactPreference.ContactPreferenceCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(@NotNull Parcel parcel, int i) {
        // Preferences built by NotificationPrefs.fromJson have no json, so they write "{}" and
        // come back with empty strings and zero statuses.
        String jsonObject;
        if(this.json != null)
            jsonObject = this.json.toString();
        else
            jsonObject = "{}";
        parcel.writeString(jsonObject);
    }
}
