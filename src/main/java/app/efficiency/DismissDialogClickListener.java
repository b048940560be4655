/*
 * Closes the bottom-sheet dialog it was built with when the clicked view is tapped; the mode only
 * picks a branch in the switch, and both branches dismiss.
 */
package app.efficiency;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final int mode;

    public final BottomSheetDialog dialog;

    public DismissDialogClickListener(BottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Whatever value mode holds, the click ends in dismiss(), so callers may pass any int.
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }

    }
}
