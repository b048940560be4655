/*
 * An option with an id, a title and a subtitle, which also serves as its description. It is
 * parcelable, writing the three strings and then the selected flag.
 */
package com.pelnelio.scm.application.chooser;

import android.os.Parcel;
import android.os.Parcelable;

/** An option kept as JSON in a form field ("option_id", "option_title", "option_sub_title"). */
public final class SCMBaseOptionItem extends OptionItem {

    public static final Parcelable.Creator<SCMBaseOptionItem> CREATOR = new Parcelable.Creator<SCMBaseOptionItem>() {
        @Override
        public SCMBaseOptionItem createFromParcel(Parcel parcel) {
            // The constructor takes no selected flag, so the flag is read last and set afterwards,
            // matching the order writeToParcel uses.
            SCMBaseOptionItem item = new SCMBaseOptionItem(parcel.readString(), parcel.readString(), parcel.readString());
            item.selected = parcel.readInt() != 0;
            return item;
        }

        @Override
        public SCMBaseOptionItem[] newArray(int size) {
            return new SCMBaseOptionItem[size];
        }
    };

    public final String optionId;
    public final String title;
    public final String subTitle;

    public SCMBaseOptionItem(String optionId, String title, String subTitle) {
        this.optionId = optionId;
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public String getOptionId() {
        return optionId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Exposes the subtitle as the description the base class and choosers read.
     */
    @Override
    public String getDescription() {
        return subTitle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(optionId);
        parcel.writeString(title);
        parcel.writeString(subTitle);
        parcel.writeInt(selected ? 1 : 0);
    }
}
