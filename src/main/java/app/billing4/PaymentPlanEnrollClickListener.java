/*
 * Click handler for PaymentPlanFragment whose behaviour is fixed by the clickType given at
 * construction. A value of 0 opens the ENROLL_PAYMENT_PLAN screen through
 * CurrencyFormatter.openScreen with the fragment's context; any other value calls the fragment's
 * logEnrollmentEvent.
 */
package app.billing4;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import formatting.CurrencyFormatter;
import app.util.Preconditions;

public final class PaymentPlanEnrollClickListener implements View.OnClickListener {
   public final int clickType;
   public final PaymentPlanFragment owner;

   public PaymentPlanEnrollClickListener(PaymentPlanFragment owner, int clickType) {
      this.owner = owner;
      this.clickType = clickType;
   }

   @Override
   public final void onClick(View view) {
      switch (this.clickType) {
      case 0: {
         Fragment owner = this.owner;
         Preconditions.checkNotNullParameter(owner, "this$0");
         // A detached fragment has no context, so the tap then does nothing instead of opening the
         // screen.
         if (owner.getContext() != null) {
            CurrencyFormatter formatter = CurrencyFormatter.INSTANCE;
            Context context = owner.getContext();
            Preconditions.checkNotNull(context);
            formatter.openScreen(context, "ENROLL_PAYMENT_PLAN", null);
         }
         return;
      }
      default: {
         PaymentPlanFragment owner = this.owner;
         Preconditions.checkNotNullParameter(owner, "this$0");
         owner.logEnrollmentEvent();
         return;
      }
      }
   }
}
