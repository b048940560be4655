package formview;

import app.observers2.BillingScreen;
import attachments.Attachment;

/** The dynamic (smart) form view of a service request. */
public final class SmartFormView {

    private SmartFormView() {
    }

    /** What the form asks of its host: open an attachment, report a bad file, pick a file. */
    public interface Listener {
        void onAttachmentClick(Attachment attachment);

        void onFileExtensionError();

        void onShowPicker(BillingScreen billingScreen);
    }
}
