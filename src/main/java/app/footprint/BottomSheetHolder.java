/*
 * Gathers what a bottom sheet view needs: its BottomSheetBehavior, its cross icon, and a close
 * listener that collapses that same behavior. The one-argument constructor passes flag 2, so the
 * behavior is looked up from the view.
 */
package app.footprint;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;

import app.util.Preconditions;

public final class BottomSheetHolder {

    public final BottomSheetCloseListener closeListener;

    public final IconTextView crossIcon;

    public final BottomSheetBehavior<View> bottomSheet;

    /** The behavior is taken from the bottom sheet view itself. */
    public BottomSheetHolder(View bottomSheetView) {
        this(bottomSheetView, null, 2);
    }

    /**
     * With bit 2 clear, the passed behavior is used as given and goes through the null check
     * below; with bit 2 set, any passed behavior is replaced.
     */
    public BottomSheetHolder(View bottomSheetView, BottomSheetBehavior bottomSheetBehavior, int defaults) {
        // Bit 2 set: the behavior is taken from the bottom sheet view itself.
        if ((defaults & 2) != 0) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
            Preconditions.checkNotNullExpressionValue(bottomSheetBehavior, "from(bottomSheetView)");
        }
        BottomSheetBehavior behavior = bottomSheetBehavior;
        Preconditions.checkNotNullParameter(behavior, "behavior");
        this.bottomSheet = behavior;
        this.crossIcon = bottomSheetView.findViewById(R.id.crossIcon);
        // The listener keeps this holder, so auto-close collapses the bottomSheet held here.
        this.closeListener = new BottomSheetCloseListener(this);
    }
}
