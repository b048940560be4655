/*
 * Takes the result of the bill delivery dialog and sends it to the server for the account row the
 * fragment has selected. It reads the user id and utility account number from the fragment's
 * selectedItem, which ProfileActionHandler stores before it opens the dialog. It then shows
 * progress and posts the choice to Account/SetBillDelivery. The request carries the tag
 * UPDATE_USER_PROFILE_TAG so the fragment can match the response.
 */
package app.accountinfo;

import androidx.fragment.app.DialogFragment;

import java.util.HashMap;

import accountmodel.AppConfig;

import network.ApiClient;

import prefs.AppPreferences;

import profile.MyProfileViewModel;

import repository.ApiRequestBuilder;

public final class BillDeliveryCallback implements SingleTextFieldDialog.SingleTextFieldListener {

   public final ServiceAccountFragment fragment;

   public BillDeliveryCallback(ServiceAccountFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onSingleTextFieldResult(String itemType, boolean isApplyToAll, String value, DialogFragment fragmentManager) {
      // selectedItem must already be set when the dialog returns, because it is dereferenced
      // without a check.
      AppConfig selectedItem = this.fragment.selectedItem;
      String userId = selectedItem.userId;
      AppConfig accountData = this.fragment.selectedItem;
      String utilityaccountnumber = accountData.utilityAccountNumber;
      this.fragment.showProgress();
      MyProfileViewModel viewModel = this.fragment.myProfileViewModel;
      ApiRequestBuilder requestBuilder = viewModel.createRequestBuilder();
      HashMap requestParams = androidx.activity.KotlinHelpers.t("BillDeliveryOpt", itemType);
      requestParams.put("LanguageCode", (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
      requestParams.put("IsSelectedAllAcc", isApplyToAll);
      requestParams.put("Utilityaccountnumber", utilityaccountnumber);
      // The text entered in the dialog goes out as the bill delivery email, and itemType goes out
      // as the delivery option.
      requestParams.put("EmailId_BillDelivery", value);
      requestParams.put("UserId", userId);
      ApiClient.send$default(requestBuilder, "Account/SetBillDelivery", "UPDATE_USER_PROFILE_TAG", requestParams, null, null, false, false, 0, null, false, 1016, null);
   }
}
