/*
 * Plain option value backing the chooser base class. Its overrides feed the base getter chain:
 * getValue, getId, getKey and getType all end at getOptionId, which returns value, and getLabel
 * ends at getTitle; getName is not overridden and stays null. It is parcelable in a fixed field
 * order and compares by all four fields.
 */
package com.pelnelio.scm.application.chooser;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/** A plain option: its id (value), title, optional description and selected flag. */
public final class OptionItemImpl extends OptionItem {

    public static final Parcelable.Creator<OptionItemImpl> CREATOR = new Parcelable.Creator<OptionItemImpl>() {
        @Override
        public OptionItemImpl createFromParcel(Parcel parcel) {
            // Reads in the order writeToParcel writes: value, title, description, then selected as
            // an int where any non-zero value means true.
            return new OptionItemImpl(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        public OptionItemImpl[] newArray(int size) {
            return new OptionItemImpl[size];
        }
    };

    /** The option's id, the value a choice stands for. */
    public final String value;
    public final String title;
    public final String description;

    public OptionItemImpl(String value, String title, String description, boolean selected) {
        this.value = value;
        this.title = title;
        this.description = description;
        this.selected = selected;
    }

    public OptionItemImpl(String value, String title, String description) {
        this(value, title, description, false);
    }

    public OptionItemImpl(String value, String title) {
        this(value, title, null, false);
    }

    /** Kotlin default-arguments constructor: bit 2 drops the description, bit 3 the selected flag. */
    public OptionItemImpl(String value, String title, String description, boolean selected, int mask) {
        // For example, mask 12 sets both bits, giving a null description and selected false; mask
        // 0 keeps both arguments.
        this(value, title, (mask & 4) != 0 ? null : description, (mask & 8) == 0 && selected);
    }

    /**
     * The base getters route through here, so getValue, getId, getKey and getType all return
     * value.
     */
    @Override
    public String getOptionId() {
        return value;
    }

    /**
     * getLabel in the base class ends here, so it returns title.
     */
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(value);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeInt(selected ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OptionItemImpl)) {
            return false;
        }
        OptionItemImpl that = (OptionItemImpl) other;
        // Equality includes selected, so calling select() on an option makes it unequal to an
        // otherwise identical unselected copy.
        return Objects.equals(value, that.value) && Objects.equals(title, that.title)
                && Objects.equals(description, that.description) && selected == that.selected;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, keeping the two consistent.
        return Objects.hash(value, title, description, selected);
    }

    @Override
    public String toString() {
        return "OptionItemImpl(value=" + value + ", title=" + title + ", description=" + description + ", selected=" + selected + ")";
    }
}
