/*
 * Collapses the bottom sheet that a BottomSheetHolder holds whenever the auto-close behavior
 * reports that it closed itself.
 */
package app.footprint;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

public final class BottomSheetCloseListener implements AutoCloseBottomSheetBehavior.AutoCloseListener {
    public final BottomSheetHolder holder;

    public BottomSheetCloseListener(BottomSheetHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAutoClosed() {
        // Works through the holder's shared behavior, so the same sheet the holder set up is
        // collapsed.
        holder.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
