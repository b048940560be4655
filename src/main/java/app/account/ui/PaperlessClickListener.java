/*
 * Handles two clicks on PaperlessEnrollFragment, chosen by mode. Mode 0 unlocks the edit-e-mail
 * field, focuses it and reveals the edit-enroll button. Any other mode opens
 * AttachmentViewerActivity with an attachment of type 1 that points to a bundled sample e-mail
 * image and is titled with the localized bill-sample string.
 */
package app.account.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import attachments.Attachment;
import app.util.Preconditions;
import app.fonticon.FormField;
import app.observers2.BaseFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.text_input_layout.SCMInputEditText;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;

public final class PaperlessClickListener implements View.OnClickListener {
    public final int mode;
    public final PaperlessEnrollFragment fragment;

    public PaperlessClickListener(PaperlessEnrollFragment paperlessSetupFragment, int i) {
        this.mode = i;
        this.fragment = paperlessSetupFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PaperlessEnrollFragment setupFragment = this.fragment;
                int i = PaperlessEnrollFragment.DEFAULT_FLAG;
                Preconditions.checkNotNullParameter(setupFragment, "this$0");
                FormField formField = setupFragment.editEmailForm;
                if (formField != null) {
                    // Makes the e-mail field editable again
                    EditText editText = formField.editText;
                    if (editText instanceof SCMInputEditText) {
                        EditText inputText = (SCMInputEditText) editText;
                        // isInEditMode is the View check for layout-editor rendering. On a device
                        // it returns false, so the field's focus and click flags are turned on.
                        if (!inputText.isInEditMode()) {
                            inputText.setFocusable(true);
                            inputText.setFocusableInTouchMode(true);
                            inputText.setClickable(true);
                            inputText.setLongClickable(true);
                        }
                    }
                    // Focus is requested whatever the field type, so a plain EditText is focused
                    // without being unlocked.
                    formField.editText.requestFocus();
                }
                SCMButton editEnrollButton = (SCMButton) setupFragment.findCachedView(R.id.btnPaperlessEditEnroll);
                Preconditions.checkNotNullExpressionValue(editEnrollButton, "btnPaperlessEditEnroll");
                // The edit-enroll button is made visible even when there is no e-mail form.
                editEnrollButton.setVisibility(View.VISIBLE);
                return;
            default:
                BaseFragment baseFragment = this.fragment;
                int i2 = PaperlessEnrollFragment.DEFAULT_FLAG;
                Preconditions.checkNotNullParameter(baseFragment, "this$0");
                Attachment attachment = new Attachment();
                attachment.type = 1;
                attachment.setUrl("file:///android_asset/sample_email_image.png");
                attachment.setTitle(baseFragment.getLocalizedString(R.string.ML_NI_Bill_Sample));
                // The clicked view supplies the context for the launch, so the fragment's activity
                // is not consulted.
                Context context = view.getContext();
                Preconditions.checkNotNullExpressionValue(context, "it.context");
                AttachmentViewerActivity.launch(context, attachment);
                return;
        }
    }
}
