/*
 * Parcelable time-zone entry whose only state is the JsonObject it was built from. fromJson stores
 * that object, writeToParcel writes it as a string ("{}" when unset), and createFromParcel parses
 * it and hands it back to fromJson. A round trip therefore keeps the same keys. Callers needing
 * the zone name, offset or id must read them from json.
 */
package app.alerts.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import json.JsonObject;

public final class TimeZoneInfo implements Parcelable {

    public final static class TimeZoneInfoCreator implements Creator<TimeZoneInfo> {
        @NonNull
        public final TimeZoneInfo fromJson(@NonNull JsonObject jsonObject) {
            TimeZoneInfo timeZoneInfo = new TimeZoneInfo();
            String str = jsonObject.getString("TimeZoneName","");
            str = jsonObject.getString("UTCOffsetMinute","");
            int i = jsonObject.getInt("TimeZoneId",0);
            timeZoneInfo.json = jsonObject;
            return timeZoneInfo;
        }

        @NonNull
        public TimeZoneInfo createFromParcel(@NonNull Parcel parcel) {
            String parcelString=parcel.readString();
            // A null read is parsed as "{}", giving an instance with an empty json.
            if(parcelString==null)parcelString="{}";
            JsonObject jsonObject=new JsonObject(parcelString);
            return fromJson(jsonObject);
        }

        @NonNull
        public TimeZoneInfo[] newArray(int size) {
            return new TimeZoneInfo[size];
        }

        private TimeZoneInfoCreator() {
        }
    }

    public static final TimeZoneInfoCreator CREATOR=new TimeZoneInfoCreator();

    public JsonObject json;

    public int describeContents(){
        return 0;
    }

    public void writeToParcel(@NonNull Parcel parcel,int flags){
        String jsonObject="{}";
        if(this.json!=null)jsonObject=this.json.toString();
        parcel.writeString(jsonObject);

    }
}
