/*
 * A security question with an id, its text and a control id. It is parsed from JSON under either
 * of two key spellings, passed between components as a Parcel, and compared on all three fields.
 * SecurityQuestionCreator rebuilds questions from parcels and also turns a JSON array into a list.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.KotlinHelpers;

import json.JsonArray;
import json.JsonObject;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.util.StringUtils;

import app.accountinfo.AppUtils;

public final class SecurityQuestion implements Parcelable {
    /**
     * Android finds this by name when unparceling; it also offers parseList for JSON arrays.
     */
    public static final SecurityQuestionCreator CREATOR = new SecurityQuestionCreator(null);
    public final String controlId;
    public final int securityQuestionId;
    public final String securityQuestionText;

    public static final class SecurityQuestionCreator implements Parcelable.Creator<SecurityQuestion> {
        public SecurityQuestionCreator(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Keeps only object entries and skips anything else, so the list can be shorter than the
         * array.
         */
        public final ArrayList<SecurityQuestion> parseList(JsonArray jsonArray) {
            ArrayList<SecurityQuestion> arrayList = new ArrayList<>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                if (jsonArray.opt(i) instanceof JsonObject) {
                    JsonObject jSONObject = jsonArray.optJSONObject(i);
                    arrayList.add(new SecurityQuestion(jSONObject));
                }
            }
            return arrayList;
        }

        @Override // android.os.Parcelable.Creator
        public SecurityQuestion createFromParcel(Parcel parcel) {
            return new SecurityQuestion(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public SecurityQuestion[] newArray(int i) {
            return new SecurityQuestion[i];
        }
    }

    public SecurityQuestion(Parcel parcel) {
        // Reads the id, then the question text, then the control id, matching the order
        // writeToParcel writes them; null strings become empty.
        int readInt = parcel.readInt();
        String readString = parcel.readString();
        String readString2 = parcel.readString();
        this.securityQuestionId = readInt;
        this.securityQuestionText = readString == null ? "" : readString;
        this.controlId = readString2 != null ? readString2 : "";
    }

    /** The question's id and text under the names the question picker reads. */
    public int getQuestionId() {
        return securityQuestionId;
    }

    public String getQuestion() {
        return securityQuestionText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof SecurityQuestion)) {
                return false;
            }
            SecurityQuestion securityQuestion = (SecurityQuestion) obj;
            // Equal only when the id, the text and the control id all match.
            return this.securityQuestionId != securityQuestion.securityQuestionId ? false : !Objects.equals(this.securityQuestionText, securityQuestion.securityQuestionText) ? false : !Objects.equals(this.controlId, securityQuestion.controlId) ? false : true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares.
        return this.controlId.hashCode() + KotlinHelpers.g(this.securityQuestionText, Integer.hashCode(this.securityQuestionId) * 31, 31);
    }

    @Override
    public String toString() {
        int i = this.securityQuestionId;
        String str = this.securityQuestionText;
        String str2 = this.controlId;
        return AppUtils.appendToBuilder(new StringBuilder().append("SecurityQuestion(securityQuestionId=").append(i).append(", securityQuestionText=").append(str).append(", controlId="), str2, ")");
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order must match the Parcel constructor's read order, or the two strings
        // would come back swapped.
        parcel.writeInt(this.securityQuestionId);
        parcel.writeString(this.securityQuestionText);
        parcel.writeString(this.controlId);
    }

    public SecurityQuestion(JsonObject jsonObject) {
        int questionId;
        String questionText;
        // Key presence, not value, picks the source: an integer SecurityQuestionId wins when
        // present, otherwise QuestionId is read as a string and converted.
        if (jsonObject.map.containsKey("SecurityQuestionId")) {
            questionId = jsonObject.optInt("SecurityQuestionId", 0);
        } else {
            questionId = StringUtils.toIntOrDefault(jsonObject.optString("QuestionId", ""), 0, 1);
        }
        // The lowercase controltext key is preferred when present; otherwise ControlText is read,
        // defaulting to empty.
        if (jsonObject.map.containsKey("controltext")) {
            questionText = jsonObject.optString("controltext", "");
        } else {
            questionText = jsonObject.optString("ControlText", "");
        }
        String control = jsonObject.optString("ControlId", "");
        this.securityQuestionId = questionId;
        this.securityQuestionText = questionText;
        this.controlId = control;
    }
}
