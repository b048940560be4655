package garvavio.ui;

import attachments.Attachment;

/** The media picker of a dynamic (GarvaVio) form field. */
public final class MediaPicker {

    private MediaPicker() {
    }

    /** Receives the attachment the user picked. */
    public interface MediaPickerListener {
        void onAttachmentSelected(Attachment attachment);
    }
}
