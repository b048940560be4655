package app.click;

import android.view.View;

import app.billing4.BudgetMyBillFragment;
import app.events.ActionEvent;

/**
 * The Retry action of a failed request's snackbar: sends the request again. kind 4 is the
 * budget-my-bill screen.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final Object target;
    public final ActionEvent event;
    public final int kind;

    public RetryClickListener(Object target, ActionEvent event, int kind) {
        this.target = target;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((BudgetMyBillFragment) target).handleAction(event.action);
    }
}
