/*
 * Routes the action strings raised by profile list rows to the fragment that owns the list. Each
 * handled branch first stores the tapped row as the fragment's selectedItem, because
 * deleteAccount, updateUserProfile and BillDeliveryCallback read the row from there rather than
 * taking it as an argument. The view-plan action opens the row's plan link in a dialog. The
 * e-billing action opens a validated single text field dialog whose result goes to
 * BillDeliveryCallback. Delete and switch call straight into the fragment, and unknown actions do
 * nothing.
 */
package app.accountinfo;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import accountmodel.AppConfig;

import com.pelnelio.columbia.R;

import app.util.DialogHelper;

import text.StringSearch;

public final class ProfileActionHandler implements ProfileList.ProfileListListener {

   public final ServiceAccountFragment fragment;

   public ProfileActionHandler(ServiceAccountFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onProfileAction(AppConfig profileListItem, String action, int position) {
      switch (action) {
         case "viewPlan_click": {
            this.fragment.selectedItem = profileListItem;
            FragmentActivity activity = this.fragment.getActivity();
            // getActivity returns null once the fragment is detached. In that case the plan dialog
            // is skipped, but the selection has already been stored.
            if (activity != null) {
               DialogHelper.DialogBuilder builder = DialogHelper.builder;
               AppConfig selectedItem = this.fragment.selectedItem;
               DialogHelper.DialogBuilder.show$default(builder, selectedItem.viewPlanLink, activity, this.fragment.getLocalizedString(R.string.ML_ViewPlans), false, null, null, null, null, null, null, false, 0.0F, false, 0, false, 32760);
            }
            break;
         }
         case "view_ebilling": {
            this.fragment.selectedItem = profileListItem;
            AppConfig selectedItem = this.fragment.selectedItem;
            // The dialog opens prefilled with the row's current email.
            String fieldValue = selectedItem.emailId;
            AppConfig accountData = this.fragment.selectedItem;
            String blankErrorMessage = this.fragment.getLocalizedString(R.string.ML_PLEASE_ENTER_MOBILE_PHONE_NUMBER);
            String invalidErrorMessage = this.fragment.getLocalizedString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER);
            FragmentManager fragmentManager = this.fragment.getChildFragmentManager();
            BillDeliveryCallback listener = new BillDeliveryCallback(this.fragment);
            String fieldTitle = "Edit Bill Delivery Method";
            // The title is a constant, so this check can only fail if the constant is edited to
            // blank.
            if (StringSearch.trim(fieldTitle).toString().length() == 0) {
               throw new IllegalArgumentException("Filed label can not be empty.");
            }

            // Only the case where both messages are blank is rejected; a single blank message
            // passes.
            if (StringSearch.trim(blankErrorMessage).toString().length() == 0
                  && StringSearch.trim(invalidErrorMessage).toString().length() == 0) {
               throw new IllegalArgumentException("Blank and Invalid error message can not be empty.");
            }

            SingleTextFieldDialog dialog = new SingleTextFieldDialog();
            Bundle arguments = androidx.activity.AppHelpers.f("com.pelnelio.scm.extra_item_type", "", "com.pelnelio.scm.extra_field_label", fieldTitle);
            arguments.putString("com.pelnelio.scm.extra_field_value", fieldValue);
            arguments.putString("com.pelnelio.scm.extra_field_type", androidx.activity.AppHelpers.A(4));
            arguments.putBoolean("com.pelnelio.scm.extra_has_validation", true);
            arguments.putString("com.pelnelio.scm.extra_blank_message", blankErrorMessage);
            arguments.putString("com.pelnelio.scm.extra_invalid_message", invalidErrorMessage);
            arguments.putBoolean("com.pelnelio.scm.extra_dismiss_dialog", true);
            arguments.putParcelable("com.pelnelio.scm.extra_accountdata", accountData);
            dialog.setArguments(arguments);
            // The listener is assigned directly on the dialog instance, while the bundle carries
            // only the field settings and the account row.
            dialog.listener = listener;
            dialog.show(fragmentManager, "DeliveryMethodDialog");
            break;
         }
         case "account_delete": {
            this.fragment.selectedItem = profileListItem;
            this.fragment.deleteAccount();
            break;
         }
         case "account_Switch": {
            this.fragment.selectedItem = profileListItem;
            this.fragment.updateUserProfile();
            break;
         }
         default:
            break;
      }

   }
}
