/*
 * Handles a cancel tap for one of three screens: a paperless enrolment fragment, a paperless
 * billing dialog, or the second payment plan step. onClick chooses by the runtime type of target.
 * For the paperless cases it shows a loader and calls AccountViewModel.enrollInEbill with false
 * and an empty string. Anything else hands the tap to the plan step's stepCallback.
 */
package app.billing4;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.account.ui.PaperlessBillingDialogFragment;
import app.account.ui.PaperlessEnrollFragment;
import app.account2.AccountViewModel;
import app.callbacks.ActionListener;
import app.util.Preconditions;

public final class CancelClickListener implements View.OnClickListener {
   public final PaymentPlanStepTwoFragment owner;

   /**
    * Built this way, target stays null, so every click goes to the plan step; clickType is
    * ignored.
    */
   public CancelClickListener(PaymentPlanStepTwoFragment owner, int clickType) {
      this.owner = owner;
   }

   /**
    * The paperless screens' form: 10 cancels the enrolment shown by PaperlessEnrollFragment, 11
    * the one of the account in PaperlessBillingDialogFragment (its title holds the account number).
    */
   public Fragment target;
   public int mode;

   public CancelClickListener(Fragment target, int clickType) {
      this.owner = null;
      this.target = target;
      this.mode = clickType;
   }

   @Override
   public final void onClick(View view) {
      if (target instanceof PaperlessEnrollFragment) {
         PaperlessEnrollFragment fragment = (PaperlessEnrollFragment) target;
         fragment.showLoading();
         AccountViewModel.enrollInEbill(fragment.viewModel, fragment.accountNumber, false, "", 6);
         return;
      }
      if (target instanceof PaperlessBillingDialogFragment) {
         PaperlessBillingDialogFragment dialog = (PaperlessBillingDialogFragment) target;
         dialog.showLoader();
         AccountViewModel.enrollInEbill(dialog.viewModel, String.valueOf(dialog.title), false, "", 6);
         return;
      }
      // Reached only when target is neither paperless type; with the paperless constructor, owner
      // is null at this point.
      PaymentPlanStepTwoFragment owner = this.owner;
      Preconditions.checkNotNullParameter(owner, "this$0");
      ActionListener callback = owner.stepCallback;
      if (callback != null) {
         callback.onCancel2();
      }
   }
}
