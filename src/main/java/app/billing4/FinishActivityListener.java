/*
 * Refresh callback that closes the host activity of the budget bill fragment; if the fragment has
 * no activity, the call does nothing.
 */
package app.billing4;

import android.app.Activity;
import app.model.Refreshable;

public final class FinishActivityListener implements Refreshable {

    public final BudgetMyBillFragment fragment;
    public FinishActivityListener(BudgetMyBillFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void refresh() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
