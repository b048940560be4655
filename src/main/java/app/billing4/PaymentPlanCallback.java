package app.billing4;

import app.dialogs.NoConnectionDialogFragment;

import app.events.ActionEvent;

/**
 * Retry hook for the no-connection dialog; it re-runs the stored item's action through
 * handleAction.
 */
public final class PaymentPlanCallback implements NoConnectionDialogFragment.RetryListener {
   public final BillingQueriesFragment fragment;
   public final ActionEvent item;

   public PaymentPlanCallback(BillingQueriesFragment fragment, ActionEvent item) {
      this.fragment = fragment;
      this.item = item;
   }

   @Override
   public void onRetry() {
      BillingQueriesFragment fragment = this.fragment;
      String action = this.item.action;
      fragment.handleAction(action);
   }
}
