/*
 * Builds notification messages from the service's JSON. fromJson fills the text fields and the
 * read flag from one object. withAttachments turns a thread array into a message whose first entry
 * is the message and whose later entries are its replies, then attaches the given files.
 */
package messages;

import java.util.ArrayList;
import java.util.List;

import attachments.Attachment;
import json.JsonArray;
import json.JsonObject;

/** One notification message; a thread read keeps its replies and attachments. */
public class NotificationMessage {
    public String messageId = "";
    public String subject = "";
    public String body = "";
    public String date = "";
    public boolean isRead;
    public List<NotificationMessage> replies = new ArrayList<>();
    public List<Attachment> attachments = new ArrayList<>();

    public static NotificationMessage fromJson(JsonObject json) {
        NotificationMessage message = new NotificationMessage();
        message.messageId = json.optString("MessageId", "");
        message.subject = json.optString("Subject", "");
        message.body = json.optString("MessageBody", "");
        message.date = json.optString("CreatedDate", "");
        // A missing IsRead counts as unread.
        message.isRead = json.optBoolean("IsRead", false);
        return message;
    }

    /** The first entry of the thread is the message; the others are its replies. */
    public static NotificationMessage withAttachments(JsonArray thread, List<Attachment> attachments) {
        NotificationMessage message = new NotificationMessage();
        for (int i = 0; i < thread.length(); i++) {
            JsonObject item = thread.optJsonObject(i);
            // A skipped entry still uses its index, so for [null, A, B] the message stays blank
            // and A and B become its replies.
            if (item == null) {
                continue;
            }
            if (i == 0) {
                message = fromJson(item);
            } else {
                message.replies.add(fromJson(item));
            }
        }
        // Assigned as passed, so a null argument leaves attachments null; an empty thread still
        // gets these attachments.
        message.attachments = attachments;
        return message;
    }
}
