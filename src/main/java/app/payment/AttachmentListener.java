package app.payment;

import attachments.Attachment;

/** @noinspection ALL*/
public interface AttachmentListener {
    /**
     * Both callbacks receive the Attachment object itself, not its position.
     */
    void onOpen(Attachment attachment);
    void onRemove(Attachment attachment);

    /** A tap on the attachment opens it. */
    default void onAttachmentClick(Attachment attachment) {
        onOpen(attachment);
    }
}
