package app.observers2;

import java.util.ArrayList;

import media.AttachmentData;

/**
 * A screen that takes the files the user attached.
 */
public interface BillingScreen {
    void setAttachments(ArrayList<AttachmentData> attachments);
}
