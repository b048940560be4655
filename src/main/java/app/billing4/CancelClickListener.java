package app.billing4;

import android.view.View;

import app.callbacks.StepCallback;

public final class CancelClickListener implements View.OnClickListener {
   public final PaymentPlanStepOneFragment2 owner;

   /**
    * clickType is accepted but not stored, so every click behaves the same.
    */
   public CancelClickListener(PaymentPlanStepOneFragment2 owner, int clickType) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      PaymentPlanStepOneFragment2 owner = this.owner;
      w.d.v(owner, "this$0");
      // Nothing happens while no stepCallback is set.
      StepCallback callback = owner.stepCallback;
      if (callback != null) {
         callback.onCancel2();
      }
   }
}
