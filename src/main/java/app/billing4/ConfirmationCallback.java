package app.billing4;

import app.validation2.ActionSheetBuilder;

import java.util.List;

/**
 * Confirms payment once the form validates. Errors are ignored, and nothing happens while
 * reviewCallback is unset.
 */
public final class ConfirmationCallback implements ActionSheetBuilder.FormValidationCallback {
   public final ReviewPayBillFragment owner;

   public ConfirmationCallback(ReviewPayBillFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onValidationError(List<String> errors) {
      w.d.v(errors, "errors");
   }

   @Override
   public void onValidationSuccess(List<String> values) {
      w.d.v(values, "values");
      ReviewPayBillFragment.ReviewPayBillCallback callback = this.owner.reviewCallback;
      if (callback != null) {
         callback.onPaymentConfirmed();
      }
   }
}
