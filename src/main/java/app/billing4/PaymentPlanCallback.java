package app.billing4;

import app.dialogs.NoConnectionDialogFragment;

import app.events.ActionEvent;

/**
 * Retry hook for the no-connection dialog; it re-runs the stored item's action through
 * handleAction.
 */
public final class PaymentPlanCallback implements NoConnectionDialogFragment.RetryListener, android.view.View.OnClickListener {
   public final BillingQueriesFragment fragment;
   public final ActionEvent item;

   public PaymentPlanCallback(BillingQueriesFragment fragment, ActionEvent item) {
      this.fragment = fragment;
      this.item = item;
      this.planStep = null;
   }

   /** The payment plan step whose error dialog this button closes (see onClick). */
   public final PaymentPlanStepOneFragment planStep;

   public PaymentPlanCallback(PaymentPlanStepOneFragment planStep, int kind) {
      this.fragment = null;
      this.item = null;
      this.planStep = planStep;
   }

   /** OK of the plan step's error dialog: the plan details could not be loaded, so the step is left. */
   @Override
   public void onClick(android.view.View view) {
      if (planStep != null && planStep.getActivity() != null) {
         planStep.getActivity().onBackPressed();
      }
   }

   @Override
   public void onRetry() {
      BillingQueriesFragment fragment = this.fragment;
      String action = this.item.action;
      fragment.handleAction(action);
   }
}
