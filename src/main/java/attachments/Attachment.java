package attachments;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import json.JsonArray;
import json.JsonObject;
import media.AttachmentData;

/**
 * A file shown or sent by the app: a picked file (uri), a file on the server or in the assets
 * (attachmentUrl), its name, and its kind ({@link #type}: 1 image, 2 video, 3 document,
 * 4 to be worked out from the URL).
 */
public class Attachment implements Parcelable {

    public int type;
    public String attachmentUrl = "";
    /** The same location (another name the callers use). */
    public String path = "";
    public String label = "";
    public String fileName = "";
    public String name = "";
    public Uri uri;
    /** The file's size in bytes, for a picked file. */
    public long size;

    public Attachment() {
    }

    public void setUrl(String url) {
        attachmentUrl = url != null ? url : "";
        path = attachmentUrl;
    }

    public void setPath(String url) {
        setUrl(url);
    }

    /** Sets the name the attachment is shown and sent under. */
    public void setName(String text) {
        label = text != null ? text : "";
        fileName = label;
        name = label;
    }

    public void setTitle(String text) {
        setName(text);
    }

    public void setFileName(String text) {
        setName(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(attachmentUrl);
        dest.writeString(label);
        dest.writeParcelable(uri, flags);
    }

    public static final Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<Attachment> {

        @Override
        public Attachment createFromParcel(Parcel source) {
            Attachment attachment = new Attachment();
            attachment.type = source.readInt();
            attachment.setUrl(source.readString());
            attachment.setName(source.readString());
            attachment.uri = source.readParcelable(Uri.class.getClassLoader());
            return attachment;
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }

        /** A picked file, to be shown and uploaded; its kind comes from its MIME type. */
        public Attachment from(AttachmentData data) {
            Attachment attachment = new Attachment();
            attachment.uri = data.uri;
            attachment.setUrl(data.path);
            attachment.size = data.path != null ? new java.io.File(data.path).length() : 0;
            attachment.setName(data.name);
            String mime = data.mimeType != null ? data.mimeType : "";
            attachment.type = mime.startsWith("image") ? 1 : mime.startsWith("video") ? 2 : 3;
            return attachment;
        }

        public Attachment createAttachment(AttachmentData data) {
            return from(data);
        }

        /** The attachments of a message: [{AttachmentName, AttachmentPath}], kind from the URL. */
        public ArrayList<Attachment> fromJsonArray(JsonArray array) {
            ArrayList<Attachment> attachments = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JsonObject item = array.optJsonObject(i);
                if (item == null) {
                    continue;
                }
                Attachment attachment = new Attachment();
                attachment.setUrl(item.optString("AttachmentPath", ""));
                attachment.setName(item.optString("AttachmentName", ""));
                attachment.type = 4;
                attachments.add(attachment);
            }
            return attachments;
        }
    }
}
