/*
 * Quiet-hours window (start, end and time zone) as a Parcelable. The creator builds it from a JSON
 * object, which NotificationPrefs passes at top level. It keeps that object so writeToParcel can
 * send it as a string for createFromParcel to parse again.
 */
package app.alerts.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import json.JsonObject;

import app.util.StringUtils;

public final class QuietHours implements Parcelable {

    public static final QuietHoursCreator CREATOR=new QuietHoursCreator();
    /**
     * These defaults apply only to a directly constructed instance; fromJson replaces them with ""
     * when HoursFrom or HoursTo is missing.
     */
    @NonNull
    public String hoursFrom="8:00 PM";
    @NonNull
    public String hoursTo="6:00 AM";
    @NonNull
    public String timeZone="";

    public JsonObject json;

    public static final class QuietHoursCreator implements Creator<QuietHours> {

        @NonNull
        public final QuietHours fromJson(@NonNull JsonObject jsonObj) {
            QuietHours quietHours = new QuietHours();
            String hourFrom = jsonObj.getString("HoursFrom", "");
            quietHours.hoursFrom = hourFrom;
            String hourTo = jsonObj.getString("HoursTo", "");
            quietHours.hoursTo = hourTo;
            String timeZone = StringUtils.orEmpty(jsonObj.getString("TimeZone", ""));
            quietHours.timeZone=timeZone;
            boolean isQuietHour=jsonObj.getBoolean("IsQuietHours",false);
            // json is the whole object passed in, so for NotificationPrefs it holds the full
            // settings payload.
            quietHours.json=jsonObj;
            return quietHours;
        }

        @NonNull
        public QuietHours createFromParcel(@NonNull Parcel parcel) {
            // A null read is parsed as "{}", giving an instance with empty hour and zone strings.
            String parcelString=parcel.readString();
            if(parcelString==null)parcelString="{}";
            JsonObject jsonObject=new JsonObject(parcelString);
            return fromJson(jsonObject);
        }

        @NonNull
        public QuietHours[] newArray(int size) {
            return new QuietHours[size];
        }

        private QuietHoursCreator(){}
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        String s = "{}";
        if (this.json != null) {
            s = json.toString();
        }
        parcel.writeString(s);
    }
}
