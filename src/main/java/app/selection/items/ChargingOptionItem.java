package app.selection.items;

import android.os.Parcel;
import android.os.Parcelable;

import app.selection.SelectionItem;

/** A charging station offered in a selection list: its name, address and id. */
public final class ChargingOptionItem extends SelectionItem {
    public boolean disabled;

    /** The last argument is the default-argument mask: bit 5 leaves disabled false. */
    public ChargingOptionItem(String title, String subtitle, String description, String id, boolean selected, boolean disabled, int mask) {
        super(title, subtitle, description, id, selected);
        this.disabled = (mask & 32) == 0 && disabled;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(disabled ? 1 : 0);
    }

    public static final Parcelable.Creator<ChargingOptionItem> CREATOR = new Parcelable.Creator<ChargingOptionItem>() {
        @Override
        public ChargingOptionItem createFromParcel(Parcel in) {
            return new ChargingOptionItem(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt() == 1, in.readInt() == 1, 0);
        }

        @Override
        public ChargingOptionItem[] newArray(int size) {
            return new ChargingOptionItem[size];
        }
    };
}
