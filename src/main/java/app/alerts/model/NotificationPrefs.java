/*
 * Notification settings for an account: quiet-hours data plus a list of categories, each grouping
 * per-channel contact preferences. NotificationPrefsCreator.fromJson builds everything from one
 * server JSON object and keeps that object in json. writeToParcel sends only that json, and
 * createFromParcel runs fromJson again, so the categories and quiet hours are rebuilt rather than
 * copied. Field changes not mirrored into json are lost across a parcel.
 */
package app.alerts.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import cm.Strings;

import json.JsonArray;
import json.JsonObject;

import java.util.ArrayList;
import java.util.Objects;

public final class NotificationPrefs implements Parcelable
{
    /**
     * label, title, lastUpdated, isEnabled and isAgent are not set by fromJson, so after parceling
     * they return to these defaults.
     */
    @NonNull
    public String label = "";
    @NonNull
    public String title = "";
    public long lastUpdated = -1;
    @NonNull
    public String timestamp = "";
    public boolean isEnabled;
    public boolean isQuietHours;
    /** Whether an agent (not the customer) is editing; sent with the update. */
    public boolean isAgent;
    public ArrayList<AccountNotification> categories = new ArrayList<>(0);
    public QuietHours quietHours;
    public JsonObject json;


    public NotificationPrefs() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        String s = "{}";
        if (this.json != null) {
            s = json.toString();
        }

        parcel.writeString(s);
    }

    public static final class NotificationPrefsCreator implements Creator<NotificationPrefs>{

        @NonNull
        public final NotificationPrefs fromJson(@NonNull JsonObject json) {
            NotificationPrefs notificationPrefs=new NotificationPrefs();
            // Missing keys fall back to "" and false.
            String optString =json.getString("timestamp", "");
            notificationPrefs.timestamp=optString;
            notificationPrefs.isQuietHours=json.getBoolean("IsQuietHours",false);
            // Quiet hours are read from the same top-level object, not from a nested one.
            notificationPrefs.quietHours=QuietHours.CREATOR.fromJson(json);
            AccountNotification.AccountNotificationCreator creator = AccountNotification.CREATOR;
            // Expected to be an array of arrays, one inner array per category; a missing key is
            // treated as empty.
            JsonArray getAccountNotificationPrefrencesEntity=json.getJsonArray("GetAccountNotificationPrefrencesEntity");
            if(getAccountNotificationPrefrencesEntity==null){
                getAccountNotificationPrefrencesEntity=new JsonArray();
            }
            Objects.requireNonNull(creator);
            ArrayList accounts=new ArrayList<>(0);
            int size=getAccountNotificationPrefrencesEntity.size();
            for (int i = 0; i < size; i++) {
                // Elements that are not arrays are skipped, and empty inner arrays add no
                // category.
                if (getAccountNotificationPrefrencesEntity.get(i) instanceof JsonArray) {
                    Object obj=getAccountNotificationPrefrencesEntity.get(i);
                    JsonArray arrayObj=null;
                    if(obj instanceof JsonArray){
                        arrayObj=(JsonArray) obj;
                    }
                    if(arrayObj==null){
                        arrayObj=new JsonArray();
                    }
                    if(arrayObj.size()>0){
                        AccountNotification accountNotification=new AccountNotification();
                        int i2=0;
                        // The update clause is a no-op; i2 advances at the end of the body.
                        for (int size2 = arrayObj.size(); i2 < size2; size2 = size2) {
                            // Each JSON object yields one ContactPreference with just one channel
                            // set, chosen by the prefix of AccountNotificationType1 in the order
                            // Email, Text, IVR, Whatsapp. A value matching none still adds a
                            // preference with every channel unset. Example: two objects with types
                            // "Email" and "Text" give one category holding two preferences, the
                            // first with email and emailStatus, the second with sms and smsStatus.
                            if(arrayObj.get(i2) instanceof JsonObject){
                                ContactPreference preference = new ContactPreference();
                                JsonObject jsonObj=arrayObj.getJsonObject(i2);
                                if(jsonObj==null){
                                    jsonObj=new JsonObject();
                                }
                                // Each object overwrites the category type, so the last object's
                                // NotificationCategory wins.
                                String optString2=jsonObj.getString("NotificationCategory","");
                                accountNotification.accountNotificationType = optString2;
                                String optString3=jsonObj.getString("AccountNotificationType1","");
                                // NotifyStatus goes to the status of whichever channel matched; a
                                // missing value gives 0.
                                int optInt=jsonObj.getInt("NotifyStatus",0);
                                String optString4=jsonObj.getString("EmailORPhone","");
                                if (optString4 == null) {
                                    optString4 = "";
                                }
                                if(Strings.startsWith(optString3,"Email",false,2)){
                                    preference.email = optString4;
                                    preference.emailStatus=optInt;
                                }else if(Strings.startsWith(optString3,"Text",false,2)){
                                    preference.sms = optString4;
                                    preference.smsStatus = optInt;
                                }else if(Strings.startsWith(optString3, "IVR", false,2)) {
                                    preference.ivr = optString4;
                                    preference.ivrStatus = optInt;
                                }else if(Strings.startsWith(optString3, "Whatsapp", false,2)) {
                                    preference.whatsApp = optString4;
                                    preference.whatsAppStatus = optInt;
                                }
                                ArrayList<ContactPreference> preferences=accountNotification.preferences;
                                preferences.add(preference);
                            }
                            i2++;
                        }
                        // The category's json stays null, so parceling it alone writes "{}".
                        accounts.add(accountNotification);
                    }
                }
            }
            notificationPrefs.categories = accounts;
            notificationPrefs.json = json;
            return notificationPrefs;
        }

        @NonNull
        public final NotificationPrefs createFromParcel(@NonNull Parcel parcel){
            String string=parcel.readString();
            if(string==null){
                string="{}";
            }
            return fromJson(new JsonObject(string));
        }

        @NonNull
        public final NotificationPrefs[] newArray(int size) {
            return new NotificationPrefs[size];
        }

        private NotificationPrefsCreator(){}
    }

    @NonNull
    public static final NotificationPrefsCreator CREATOR=new NotificationPrefsCreator();
}
