/*
 * Handles the report form's validation outcome. On success it shows the fragment's loader, picks
 * the selected account the same way the form fragment does, and sends the account id, the amount,
 * a timestamp of the current time, the chosen type and method option ids and the receipt number to
 * the fragment's view model through fetchBillHistory.
 */
package app.reportpayment;

import com.pelnelio.scm.application.chooser.OptionItem;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import app.account.LinkedAccount;

import collections.CollectionUtils;

import app.fonticon.FormField;

import app.validation2.ActionSheetBuilder;

import app.billing.BillingHistoryViewModel;

import session.AppSession;

import utils.DateFormatter;
import app.util.StringUtils;

public final class ReportSubmitCallback implements ActionSheetBuilder.FormValidationCallback {

    public final ReportAPaymentFragment fragment;

    public ReportSubmitCallback(ReportAPaymentFragment reportAPaymentFragment) {
        this.fragment = reportAPaymentFragment;
    }

    @Override
    public void onValidationError(List<String> errors) {
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        this.fragment.showLoader();
        BillingHistoryViewModel viewModel = this.fragment.viewModel;
        ArrayList arrayList = StringUtils.nonNullList((ArrayList) Paper.book().read("linkedAccounts"));
        // Prefer the default linked account, otherwise fall back to the first one.
        if (AppSession.selectedAccount == null) {
            LinkedAccount defaultAccount = null;
            for (Object item : arrayList) {
                if (((LinkedAccount) item).isDefault) {
                    defaultAccount = (LinkedAccount) item;
                    break;
                }
            }
            AppSession.selectedAccount = defaultAccount;
        }
        if (AppSession.selectedAccount == null) {
            // Example: with no default account the first stored account is selected and kept in
            // AppSession for later calls.
            AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(arrayList);
        }
        LinkedAccount linkedAccount = AppSession.selectedAccount;
        String nullToEmpty = StringUtils.nullToEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null);
        FormField amountField = this.fragment.amountField;
        // String.valueOf gives the text null if the amount field has not been built.
        String valueOf = String.valueOf(amountField != null ? amountField.getValue() : null);
        // 'T' and 'Z' are quoted, so they appear as literal characters in output shaped like
        // yyyy-MM-ddTHH:mm:ssZ rather than acting as pattern letters.
        String formatNow = DateFormatter.INSTANCE.formatNow("yyyy-MM-dd'T'HH:mm:ss'Z'");
        OptionItem paymentType = this.fragment.paymentType;
        // Option ids are sent here, not the titles shown in the fields; with no type or method
        // chosen the value is nullToEmpty of null.
        String nullToEmpty2 = StringUtils.nullToEmpty(paymentType != null ? paymentType.getOptionId() : null);
        OptionItem paymentMethod = this.fragment.paymentMethod;
        String nullToEmpty3 = StringUtils.nullToEmpty(paymentMethod != null ? paymentMethod.getOptionId() : null);
        FormField receiptField = this.fragment.receiptField;
        viewModel.fetchBillHistory(nullToEmpty, valueOf, formatNow, nullToEmpty2, nullToEmpty3,
                String.valueOf(receiptField != null ? receiptField.getValue() : null));
    }
}
