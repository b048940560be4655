/*
 * Action-click handler for the applications list that checks the clicked item has a message and
 * that a global access instance exists, then hides the fragment's status sheet if there is one.
 */
package app.efficiency;

import com.pelnelio.scm.application.GlobalAccess;
import energysaving.Efficiency;
import bottomsheet.StatusBottomSheet;

import java.util.Objects;

public final class EfficiencyErrorCallback implements MyApplicationAdapter.OnActionClickListener {
    public final MyApplicationFragment fragment;

    @Override
    public void onActionClick(Efficiency efficiency) {
        // Both checks throw NullPointerException before any UI change, the first with "msg" as its
        // text.
        Objects.requireNonNull(efficiency.getMessage(), "msg");
        GlobalAccess globalAccess = GlobalAccess.current();
        Objects.requireNonNull(globalAccess);
        StatusBottomSheet statusSheet = fragment.statusSheet;
        if (statusSheet != null) {
            statusSheet.hide();
        }
    }

    public EfficiencyErrorCallback(MyApplicationFragment myApplicationFragment) {
        this.fragment = myApplicationFragment;
    }
}
