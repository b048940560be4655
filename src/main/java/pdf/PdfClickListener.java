/*
 * A click handler for the PDF option of a sheet. It dismisses the given dialog, then asks the
 * system for an openable PDF, and the picked file comes back to the fragment.
 */
package pdf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.observers2.BillingScreen;
import app.servicerequest.ServiceRequestFragment;

/** The attachment sheet's PDF button: closes the source sheet and opens the system picker for it. */
public final class PdfClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Fragment fragment;
    public final BillingScreen screen;
    public final int kind;

    public PdfClickListener(Dialog dialog, Fragment fragment, BillingScreen screen, int kind) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // CATEGORY_OPENABLE limits the choice to documents that can be opened as a stream. The
        // result reaches the fragment's onActivityResult under
        // ServiceRequestFragment.REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf").addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(intent, ServiceRequestFragment.REQUEST_CODE);
    }
}
