/*
 * Retry callback from the no-connection dialog; it passes the stored event's action back to the
 * budget bill fragment's handleAction, repeating that action.
 */
package app.billing4;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class PlanCancelListener implements NoConnectionDialogFragment.RetryListener {

    public final BudgetMyBillFragment fragment;
    public final ActionEvent item;
    public PlanCancelListener(BudgetMyBillFragment fragment, ActionEvent item){
        this.fragment = fragment;
        this.item = item;
    }
    @Override
    public void onRetry() {
        fragment.handleAction(item.action);
    }
}
