/*
 * Handles the open and remove actions on one attachment row of the billing query screen. Opening
 * launches the attachment viewer with the application context. Removing deletes the item from the
 * fragment's shared attachment list, tells the adapter which position went away, and refreshes the
 * label and button state.
 */
package app.billing4;

import attachments.Attachment;

import app.payment.AttachmentListener;
import app.payment.AttachmentsAdapter;

import app.util.Preconditions;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;

public final class BillingAttachmentListener implements AttachmentListener {
    public final BillingQueriesFragment fragment;

    public BillingAttachmentListener(BillingQueriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpen(Attachment attachment) {
        AttachmentViewerActivity.launch(GlobalAccess.getAppContext(), attachment);
    }

    @Override
    public void onRemove(Attachment attachment) {
        // indexOf matches by equals. An attachment that is not in the list gives -1 and is
        // ignored, so removing the same item a second time does nothing.
        int index = this.fragment.attachments.indexOf(attachment);
        int i = -1;
        if (index != i) {
            this.fragment.attachments.remove(index);
            AttachmentsAdapter adapter = this.fragment.attachmentAdapter;
            // By this point the item is already out of the list, so a missing adapter throws only
            // after the list has changed.
            if (adapter == null) {
                Preconditions.throwUninitializedProperty("attachmentAdapter");
                throw null;
            }
            adapter.notifyItemRemoved(index);
            this.fragment.updateAttachmentState();
        }
    }
}
