/*
 * Retry listener for the no-connection dialog on PaymentHistoryActivity: pressing retry hands the
 * action name carried by the stored ActionEvent back to the activity's handleApiResult.
 */
package app.billing4;

import app.dialogs.NoConnectionDialogFragment;

import app.events.ActionEvent;

import com.pelnelio.scm.module.billing.view.PaymentHistoryActivity;

public final class PaymentHistoryCallback implements NoConnectionDialogFragment.RetryListener {
   public final PaymentHistoryActivity activity;
   public final ActionEvent event;

   public PaymentHistoryCallback(PaymentHistoryActivity activity, ActionEvent event) {
      this.activity = activity;
      this.event = event;
   }

   @Override
   public void onRetry() {
      PaymentHistoryActivity activity = this.activity;
      String action = this.event.action;
      activity.handleApiResult(action);
   }
}
