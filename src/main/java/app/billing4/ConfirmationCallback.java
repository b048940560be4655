/*
 * Forwards a successful form validation on ReviewPayBillFragment to the owner's
 * ReviewPayBillCallback as onPaymentConfirmed. Validation errors are ignored, and a success is
 * dropped silently when no callback is set.
 */
package app.billing4;

import app.validation2.ActionSheetBuilder;

import java.util.List;
import app.util.Preconditions;

public final class ConfirmationCallback implements ActionSheetBuilder.FormValidationCallback {
   public final ReviewPayBillFragment owner;

   public ConfirmationCallback(ReviewPayBillFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onValidationError(List<String> errors) {
      Preconditions.checkNotNullParameter(errors, "errors");
   }

   @Override
   public void onValidationSuccess(List<String> values) {
      Preconditions.checkNotNullParameter(values, "values");
      ReviewPayBillFragment.ReviewPayBillCallback callback = this.owner.callback;
      if (callback != null) {
         callback.onPaymentConfirmed();
      }
   }
}
