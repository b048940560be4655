/*
 * Turns a validated e-bill enrolment form on EBillingFragment into a submitEnrollment call. It
 * reads the date-of-birth, ABN, customer name and post code fields and picks the enrolment type
 * from the ABN radio button. It then blanks whichever of ABN or date of birth that type does not
 * use, shows the loader and submits through the fragment's view model.
 */
package app.billing4;

import app.billing.EBillViewModel;
import app.fonticon.FormField;
import app.validation2.ActionSheetBuilder;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMRadioButton;

import utils.DateFormatter;

import java.util.List;
import app.util.Preconditions;

public final class PaymentFormSubmitter implements ActionSheetBuilder.FormValidationCallback {
   public final EBillingFragment owner;

   public PaymentFormSubmitter(EBillingFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onValidationError(List<String> errors) {
      Preconditions.checkNotNullParameter(errors, "errors");
   }

   @Override
   public void onValidationSuccess(List<String> values) {
      Preconditions.checkNotNullParameter(values, "values");
      DateFormatter formatter = DateFormatter.INSTANCE;
      FormField dateOfBirthField = this.owner.dateOfBirthField;
      // A missing date field passes an empty string; the value is converted between the fragment's
      // dateFormat and MM/dd/yyyy.
      String dateOfBirth = formatter.formatDate(dateOfBirthField != null ? dateOfBirthField.getValue() : "", this.owner.dateFormat, "MM/dd/yyyy");
      // 2 when enrolling with an ABN, 1 otherwise
      int enrollType;
      if (((SCMRadioButton) this.owner.getCachedView(R.id.rbABN)).isChecked()) {
         enrollType = 2;
      } else {
         enrollType = 1;
      }
      FormField abnField = this.owner.abnField;
      String abn;
      if (abnField != null) {
         abn = abnField.getValue();
      } else {
         abn = null;
      }
      // ABN, name and post code must all be present even when the ABN is later blanked, so a
      // missing ABN field fails here for type 1 as well.
      Preconditions.checkNotNull(abn);
      FormField customerNameField = this.owner.customerNameField;
      String customerName;
      if (customerNameField != null) {
         customerName = customerNameField.getValue();
      } else {
         customerName = null;
      }
      Preconditions.checkNotNull(customerName);
      FormField postCodeField = this.owner.postCodeField;
      String postCode;
      if (postCodeField != null) {
         postCode = postCodeField.getValue();
      } else {
         postCode = null;
      }
      Preconditions.checkNotNull(postCode);
      // Example: with ABN unchecked, the call sends type "1" with the formatted birth date and an
      // empty ABN; with ABN checked, it sends "2" with the ABN and an empty birth date.
      if (enrollType == 1) {
         abn = "";
      } else {
         dateOfBirth = enrollType == 2 ? "" : dateOfBirth;
      }
      this.owner.showLoader();
      EBillViewModel viewModel = this.owner.viewModel;
      if (viewModel == null) {
         Preconditions.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      viewModel.submitEnrollment(customerName, postCode, String.valueOf(enrollType), dateOfBirth, abn);
   }
}
