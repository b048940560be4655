package media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked or captured file: the copy at path (which the picker keeps on the device), the uri it
 * came from, its display name, MIME type, and the album (bucket) it belongs to, 0 when none.
 */
public class AttachmentData implements Parcelable {
    public Uri uri;
    public String path;
    public String name;
    public String mimeType;
    public long bucketId;

    public AttachmentData(Uri uri, String path, String name, String mimeType, long bucketId) {
        this.uri = uri;
        this.path = path;
        this.name = name;
        this.mimeType = mimeType;
        this.bucketId = bucketId;
    }

    protected AttachmentData(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        name = in.readString();
        mimeType = in.readString();
        bucketId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(mimeType);
        dest.writeLong(bucketId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AttachmentData> CREATOR = new Creator<AttachmentData>() {
        @Override
        public AttachmentData createFromParcel(Parcel in) {
            return new AttachmentData(in);
        }

        @Override
        public AttachmentData[] newArray(int size) {
            return new AttachmentData[size];
        }
    };
}
