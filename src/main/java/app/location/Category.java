/*
 * Holds a category id and name and carries them through an Android Parcel. The parcel constructor
 * reads the int and then the string, in the order writeToParcel writes them, and the creator
 * builds instances from that constructor.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

public final class Category implements Parcelable {
    public static final CategoryCreator CREATOR = new CategoryCreator(null);
    public int categoryId;
    public String categoryName = "";

    public static final class CategoryCreator implements Parcelable.Creator<Category> {
        public CategoryCreator(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        @Override
        public Category createFromParcel(Parcel parcel) {
            return new Category(parcel);
        }

        @Override
        public Category[] newArray(int i) {
            return new Category[i];
        }
    }

    public Category() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.categoryId);
        parcel.writeString(this.categoryName);
    }

    public Category(Parcel parcel) {
        this.categoryId = parcel.readInt();
        String readString = parcel.readString();
        // A null string read from the parcel becomes an empty name, so categoryName is never null
        // after unparcelling.
        this.categoryName = readString == null ? "" : readString;
    }
}
