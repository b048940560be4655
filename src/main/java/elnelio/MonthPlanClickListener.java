/*
 * Click listener for the plan-step fragment whose mode picks its action. In mode 0 the two
 * month-plan views act like a pair of radio buttons: the tapped plan is selected, the other is
 * cleared, and both are restyled.
 */
package elnelio;

import android.view.View;

import com.pelnelio.columbia.R;

public final class MonthPlanClickListener implements View.OnClickListener {

    public final int mode;
    public final ElneLioStep1Fragment fragment;

    public MonthPlanClickListener(ElneLioStep1Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    // Mode 0 marks the tapped month plan as selected; any other mode loads the selected account.
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                view.setSelected(true);

                View clMonthPlanOne = fragment.getCachedView(R.id.clMonthPlanOne);
                if (clMonthPlanOne != null) {
                    View clMonthPlanOne2 = fragment.getCachedView(R.id.clMonthPlanOne);
                    // Selected only when its id equals the tapped view's id, so tapping plan two
                    // deselects plan one, and the reverse.
                    clMonthPlanOne.setSelected(clMonthPlanOne2 != null && view.getId() == clMonthPlanOne2.getId());
                }

                View clMonthPlanTwo = fragment.getCachedView(R.id.clMonthPlanTwo);
                if (clMonthPlanTwo != null) {
                    View clMonthPlanTwo2 = fragment.getCachedView(R.id.clMonthPlanTwo);
                    clMonthPlanTwo.setSelected(clMonthPlanTwo2 != null && view.getId() == clMonthPlanTwo2.getId());
                }
                // Styles are applied after both selection states are set, so each style reflects
                // the final choice.
                fragment.applySelectionStyle(fragment.getCachedView(R.id.clMonthPlanOne));
                fragment.applySelectionStyle(fragment.getCachedView(R.id.clMonthPlanTwo));
                return;
            }
            default: {
                fragment.loadSelectedAccount();
                return;
            }
        }
    }
}
