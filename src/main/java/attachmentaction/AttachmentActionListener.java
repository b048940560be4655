package attachmentaction;

import attachments.Attachment;

/** Hears the action taken on an attachment (its action button). */
public interface AttachmentActionListener {
    void onAttachmentAction(Attachment attachment);
}
