/*
 * Wraps lists of Category and Place objects as a Parcelable, but neither constructor creates the
 * lists and writeToParcel writes nothing. A PlaceGroup read back from a parcel therefore has null
 * categories and places.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class PlaceGroup implements Parcelable {
    public static final PlaceGroupCreator CREATOR = new PlaceGroupCreator(null);
    /**
     * Both lists stay null until the caller assigns them.
     */
    public ArrayList<Category> categories;
    public ArrayList<Place> places;

    public static final class PlaceGroupCreator implements Parcelable.Creator<PlaceGroup> {
        public PlaceGroupCreator(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        @Override
        public PlaceGroup createFromParcel(Parcel parcel) {
            return new PlaceGroup(parcel);
        }

        @Override
        public PlaceGroup[] newArray(int i) {
            return new PlaceGroup[i];
        }
    }

    public PlaceGroup() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Nothing is written; the lists are not parcelled.
    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    public PlaceGroup(Parcel parcel) {
    }
}
