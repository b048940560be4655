/*
 * Holds the shared fields of a pick-list entry and writes them to a Parcel. Subclasses such as
 * ChargingOptionItem supply the CREATOR and append their own fields after these.
 */
package app.selection;

import android.os.Parcel;
import android.os.Parcelable;

/** One choice of a selection list: its title, subtitle, description, id and whether it is picked. */
public abstract class SelectionItem implements Parcelable {
    public String title;
    public String subtitle;
    public String description;
    public String id;
    public boolean selected;

    protected SelectionItem(String title, String subtitle, String description, String id, boolean selected) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.id = id;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order is title, subtitle, description, id, then selected as 1 or 0. A creator must
        // read them back in exactly this order before any subclass fields.
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeString(description);
        parcel.writeString(id);
        parcel.writeInt(selected ? 1 : 0);
    }
}
