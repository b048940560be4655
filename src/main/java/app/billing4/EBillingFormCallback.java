/*
 * Submits the direct-debit e-billing lookup once the form on DirectDebitStep1Fragment passes
 * validation, while a failed validation only checks its argument. The customer type is 2 when the
 * ABN radio button is checked and 1 otherwise. Type 1 sends the date of birth with an empty ABN,
 * and type 2 sends the ABN with an empty date of birth. The request then goes to
 * Account/GetEBilling under the tag GET_DIRECT_DEBIT, along with the customer number, post code
 * and stored language code.
 */
package app.billing4;

import prefs.AppPreferences;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMRadioButton;

import app.billing.AutoPayViewModel;
import app.fonticon.FormField;
import utils.DateFormatter;
import network.ApiClient;
import app.util.Preconditions;
import app.validation2.ActionSheetBuilder;
import app.billing3.PaymentRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class EBillingFormCallback implements ActionSheetBuilder.FormValidationCallback {
    public final DirectDebitStep1Fragment page;

    public EBillingFormCallback(DirectDebitStep1Fragment directDebitStep1Fragment) {
        this.page = directDebitStep1Fragment;
    }

    @Override
    public void onValidationFailed(List<String> list) {
        Preconditions.checkNotNullParameter(list, "errors");
    }

    @Override
    public void onValuesSubmitted(List<String> list) {
        Preconditions.checkNotNullParameter(list, "values");
        DateFormatter dateFormatter = DateFormatter.instance;
        FormField formField = this.page.dateOfBirthField;
        String dob = "";
        // The date is converted from the page's date format to MM/dd/yyyy; a missing field is
        // converted from an empty string.
        String formattedDate = dateFormatter.convertDateFormat(formField != null ? formField.getValue() : "", this.page.dateFormat, "MM/dd/yyyy");
        int customerType = ((SCMRadioButton) this.page.getCachedView(R.id.rbABN)).isChecked() ? 2 : 1;
        FormField formField2 = this.page.abnField;
        String abn = formField2 == null ? null : formField2.getValue();
        // The ABN, name and post code fields must all exist and give values, even when a field's
        // value is not sent, or checkNotNull fails here.
        Preconditions.checkNotNull(abn);
        FormField formField3 = this.page.customerNameField;
        // The value of the customer name field is what is sent as CustomerNo.
        String customerNumber = formField3 == null ? null : formField3.getValue();
        Preconditions.checkNotNull(customerNumber);
        FormField formField4 = this.page.postCodeField;
        String postalCode = formField4 == null ? null : formField4.getValue();
        Preconditions.checkNotNull(postalCode);
        // Customers without an ABN send their date of birth, the others send the ABN
        if (customerType != 1) {
            if (customerType != 2) {
                dob = abn;
                abn = dob;
                dob = formattedDate;
            }
        } else {
            abn = dob;
            dob = formattedDate;
        }
        // The loader is shown before the view model check, so a missing view model throws with the
        // loader already showing.
        this.page.showLoader();
        AutoPayViewModel autoPayViewModel = this.page.viewModel;
        if (autoPayViewModel == null) {
            Preconditions.throwUninitializedPropertyAccess("viewModel");
            throw null;
        }
        String customerTypeValue = String.valueOf(customerType);
        Objects.requireNonNull(autoPayViewModel);
        Preconditions.checkNotNullParameter(customerTypeValue, "customerType");
        PaymentRepository repository = autoPayViewModel.getRepository();
        Objects.requireNonNull(repository);
        HashMap hashMap = new HashMap();
        hashMap.put("CustomerNo", customerNumber);
        hashMap.put("PostalCode", postalCode);
        hashMap.put("LanguageCode", (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        hashMap.put("CustomerType", customerTypeValue);
        hashMap.put("DOB", dob);
        hashMap.put("ABN", abn);
        ApiClient.sendExtendedRequest(repository, "Account/GetEBilling", "GET_DIRECT_DEBIT", hashMap, null, null, false, false, 0, null, false, 1016,
                null);
    }
}
