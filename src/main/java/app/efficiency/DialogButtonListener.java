/*
 * Click listener that dismisses the given bottom-sheet dialog; the kind code picks a switch
 * branch, and in the shown switch kind 0 and every other kind both end in dismiss.
 */
package app.efficiency;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;
    public final BottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }

    public DialogButtonListener(BottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
