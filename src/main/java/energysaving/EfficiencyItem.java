/*
 * Builds a tip either from a JSON object through fromJson or from a Parcel through CREATOR, and
 * writes it to a Parcel so it can pass between screens. writeToParcel and the Parcel constructor
 * handle the same eleven strings in the same order; a field added to one must be added to the
 * other at the same place, or every later value shifts into the wrong field.
 */
package energysaving;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonObject;

/**
 * A saving tip the customer has added to the goal: what it is, what it saves and its counters.
 * Passed to the goal item detail screen under "data".
 */
public final class EfficiencyItem implements Parcelable {
    public String efficiencyId = "";
    public String name = "";
    public String title = "";
    public String description = "";
    public String imageUrl = "";
    public String savingCount = "";
    public String likeCount = "";
    public String enrollCount = "";
    public String viewCount = "";
    /** "1" when the customer likes the tip, "0" when not. */
    public String liked = "0";
    public String rating = "0";

    /**
     * Leaves every field at its default: empty strings, and "0" for liked and rating.
     */
    public EfficiencyItem() {
    }

    /**
     * Counts stay as the server's text, unparsed; a missing key gives "", or "0" for IsLike and
     * Rating.
     */
    public static EfficiencyItem fromJson(JsonObject json) {
        EfficiencyItem item = new EfficiencyItem();
        item.efficiencyId = json.optString("EfficiencyId", "");
        item.name = json.optString("Name", "");
        item.title = json.optString("Title", "");
        item.description = json.optString("Description", "");
        item.imageUrl = json.optString("ImageUrl", "");
        item.savingCount = json.optString("SavingCount", "");
        item.likeCount = json.optString("LikeCount", "");
        item.enrollCount = json.optString("EnrollCount", "");
        item.viewCount = json.optString("ViewCount", "");
        item.liked = json.optString("IsLike", "0");
        item.rating = json.optString("Rating", "0");
        return item;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a field written as null is read back as
     * null.
     */
    private EfficiencyItem(Parcel in) {
        efficiencyId = in.readString();
        name = in.readString();
        title = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        savingCount = in.readString();
        likeCount = in.readString();
        enrollCount = in.readString();
        viewCount = in.readString();
        liked = in.readString();
        rating = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(efficiencyId);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeString(savingCount);
        dest.writeString(likeCount);
        dest.writeString(enrollCount);
        dest.writeString(viewCount);
        dest.writeString(liked);
        dest.writeString(rating);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds the item through this when it is read back out of a Parcel.
     */
    public static final Creator<EfficiencyItem> CREATOR = new Creator<EfficiencyItem>() {
        @Override
        public EfficiencyItem createFromParcel(Parcel in) {
            return new EfficiencyItem(in);
        }

        @Override
        public EfficiencyItem[] newArray(int size) {
            return new EfficiencyItem[size];
        }
    };
}
