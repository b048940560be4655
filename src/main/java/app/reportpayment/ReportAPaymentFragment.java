/*
 * Drives the report-a-payment form. onViewCreated wraps the amount, type, method and receipt views
 * in FormField objects with one required validator each, shows today's date, and attaches the
 * chooser and submit listeners; the chooser listeners write the picked OptionItem into paymentType
 * and paymentMethod. handleAction, also reached through BillHistoryCallback on retry, gathers the
 * account and field values and calls fetchBillHistory, whose result and the account state are
 * observed in observeViewModels. viewModel is assigned only in initViewModels, so that must run
 * before observeViewModels or handleAction. Every view lookup goes through findViewCached, whose
 * cache is emptied in onDestroyView.
 */
package app.reportpayment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.account.LinkedAccount;

import app.billing.paymentlocation.ClickDispatchListener;

import collections.CollectionUtils;

import app.account.BaseViewModel;

import app.billing.review.ClickDispatcher;

import app.fonticon.FormField;

import app.observer.ClickActionListener;
import app.observer.DispatchObserver;
import app.observer.ObserverDispatcher;

import app.billing.BillingHistoryViewModel;

import resutil.ResourceExtUtil;

import session.AppSession;

import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;

import utils.DateFormatter;
import app.util.StringUtils;

import app.validation.ValidationResult;

import validation.RequiredValidator;

public final class ReportAPaymentFragment extends BaseFragment {
    public static final int INITIAL_FLAG = 0;

    public static final int DEFAULT_STATE = 0;

    /**
     * Set by PaymentMethodListener when the user picks a method; null until then, and
     * ReportSubmitCallback sends its option id or an empty string.
     */
    public OptionItem paymentMethod;

    /**
     * Set by PaymentTypeListener and read the same way as paymentMethod.
     */
    public OptionItem paymentType;

    /**
     * These four fields are assigned only in onViewCreated, so they are null before the view
     * exists, which is why every reader checks for null.
     */
    public FormField amountField;

    public FormField paymentTypeField;

    public FormField paymentMethodField;

    public FormField receiptField;

    /** The fields as the submit button validates them, in form order. */
    public FormField getPaymentAmountField() {
        return amountField;
    }

    public FormField getPaymentDateField() {
        return paymentTypeField;
    }

    public FormField getConfirmationNumberField() {
        return receiptField;
    }

    /**
     * Obtained in initViewModels from a ViewModelProvider owned by this fragment, so the instance
     * lives as long as the fragment's view model store.
     */
    public BillingHistoryViewModel viewModel;

    /**
     * Maps a view id to its looked-up view; filled by findViewCached and emptied in onDestroyView
     * so views from a destroyed hierarchy are not handed out after the view is recreated.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Holds the title argument, or an empty string when the arguments or the key are missing; set
     * in onViewCreated.
     */
    public String title = "";

    @Override
    public ToolbarConfig createToolbarConfig() {
        // A toolbar is built only when this fragment is not nested in another fragment; a nested
        // one returns null. The title uses the same argument key as the title field, with an empty
        // string when absent.
        Fragment parentFragment = getParentFragment();
        String str = null;
        if (parentFragment == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                str = arguments.getString("com.pelnelio.scm.TITLE", "");
            }
            return BaseFragment.buildToolbarConfig$default(this, str == null ? "" : str, null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public void observeViewModels() {
        BillingHistoryViewModel billingHistoryViewModel = this.viewModel;
        // Both observers are bound to this fragment's lifecycle, so they stop receiving updates
        // once it is destroyed.
        billingHistoryViewModel.billHistoryResult.observe(this, new ObserverDispatcher(this, 28));
        BaseViewModel baseViewModel = this.viewModel;
        baseViewModel.accountState.observe(this, new DispatchObserver(this, 23));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_report_a_payment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views here keeps findViewCached from returning views of the old
        // hierarchy when onCreateView runs again.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        String str;
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        String str2 = "";
        // Example: with no arguments str is null, so str2 stays an empty string and title is empty
        // rather than null.
        if (arguments == null) {
            str = null;
        } else {
            str = arguments.getString("com.pelnelio.scm.TITLE", str2);
        }
        if (str != null) {
            str2 = str;
        }
        this.title = str2;
        TextView labelView = (SCMTextView) findViewCached(R.id.tvLabel);
        // The label text is set only if the view exists in the inflated layout.
        if (labelView != null) {
            labelView.setText(this.title);
        }
        FragmentActivity activity = getActivity();
        FormField formField = new FormField(activity, (ExSCMEditText) findViewCached(R.id.edReportPaymentAmount));
        formField.setLimits(4, 1);
        // Each field gets a one-element validator array, so a required check is its only
        // validator; its error text comes from a string resource.
        ValidationResult[] validationResultArr = new ValidationResult[1];
        String stringRes = getStringRes(R.string.ML_Report_Payment_Amount_error);
        validationResultArr[0] = new RequiredValidator(stringRes, true);
        formField.setValidators(validationResultArr);
        formField.setLabel(getStringRes(R.string.ML_Report_Payment_Amount));
        this.amountField = formField;
        FragmentActivity activity2 = getActivity();
        FormField formField2 = new FormField(activity2, (ExSCMTextView) findViewCached(R.id.tvReportPaymentType));
        String string = getString(R.string.ML_Report_Payment_Type);
        formField2.setLabel(string);
        ValidationResult[] validationResultArr2 = new ValidationResult[1];
        String string2 = getString(R.string.ML_Report_Payment_Type_error);
        validationResultArr2[0] = new RequiredValidator(localize(string2), true);
        formField2.setValidators(validationResultArr2);
        // The type and method fields are text views rather than edit texts and carry a trailing
        // arrow icon taken from a string resource.
        FormField.setTrailingIcon$default(formField2,
                ResourceExtUtil.getResourceString(R.string.scm_arrow_right,
                "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"), null, 0, 0, 14);
        this.paymentTypeField = formField2;
        FragmentActivity activity3 = getActivity();
        FormField formField3 = new FormField(activity3, (ExSCMTextView) findViewCached(R.id.tvReportPaymentMethod));
        String string3 = getString(R.string.ML_Report_Payment_Method);
        formField3.setLabel(string3);
        ValidationResult[] validationResultArr3 = new ValidationResult[1];
        String string4 = getString(R.string.ML_Report_Payment_Method_error);
        validationResultArr3[0] = new RequiredValidator(localize(string4), true);
        formField3.setValidators(validationResultArr3);
        FormField.setTrailingIcon$default(formField3,
                ResourceExtUtil.getResourceString(R.string.scm_arrow_right,
                "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"), null, 0, 0, 14);
        this.paymentMethodField = formField3;
        FragmentActivity activity4 = getActivity();
        FormField formField4 = new FormField(activity4, (ExSCMEditText) findViewCached(R.id.edReportPaymentReceipt));
        formField4.setLimits(12, 1);
        // The allowed set is the ASCII letters of either case and the digits 0 to 9, with no
        // spaces or punctuation.
        formField4.setAllowedChars("aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ0123456789", true);
        ValidationResult[] validationResultArr4 = new ValidationResult[1];
        String stringRes2 = getStringRes(R.string.ML_Report_Payment_receipt_error);
        validationResultArr4[0] = new RequiredValidator(stringRes2, true);
        formField4.setValidators(validationResultArr4);
        formField4.setLabel(getStringRes(R.string.ML_Report_Payment_receipt));
        this.receiptField = formField4;
        ((SCMTextView) findViewCached(R.id.tvTodaysDate)).setText(DateFormatter.INSTANCE.formatNow("MM/dd/yyyy"));
        FormField formField5 = this.paymentTypeField;
        if (formField5 != null) {
            // The selection listeners are attached only after all four fields have been built and
            // stored.
            formField5.setOnSelectedListener(new ClickActionListener(this, 28));
        }
        FormField formField6 = this.paymentMethodField;
        if (formField6 != null) {
            formField6.setOnSelectedListener(new ClickDispatchListener(this, 3));
        }
        ((SCMButton) findViewCached(R.id.btnSubmit)).setOnClickListener(new ClickDispatcher(this, 7));
    }

    /**
     * Only the GET_BILL_HISTORY action does anything; any other string, or null, is ignored
     * because the constant sits on the left of equals. BillHistoryCallback calls this again with
     * the same action after a connection retry.
     */
    public final void handleAction(String str) {
        if ("GET_BILL_HISTORY".equals(str)) {
            showLoader();
            BillingHistoryViewModel billingHistoryViewModel = this.viewModel;
            // Linked accounts are read from the Paper storage key linkedAccounts and passed
            // through nonNullList before they are searched.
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
                // Example: accounts A and B with only B marked default gives B; if neither is
                // default this stays null and the next check picks A, the first in the list.
                AppSession.selectedAccount = defaultAccount;
            }
            if (AppSession.selectedAccount == null) {
                AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(arrayList);
            }
            LinkedAccount linkedAccount = AppSession.selectedAccount;
            // With no account selected, or one without an id, the id sent is what nullToEmpty
            // gives for null.
            String nullToEmpty = StringUtils.nullToEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null);
            String obj = ((SCMTextView) findViewCached(R.id.tvTodaysDate)).getText().toString();
            FormField formField = this.amountField;
            // String.valueOf turns a missing field or null value into the text null, not an empty
            // string. The type and method values here are the titles shown in the fields, whereas
            // ReportSubmitCallback sends option ids.
            String valueOf = String.valueOf(formField != null ? formField.getValue() : null);
            FormField formField2 = this.paymentTypeField;
            String valueOf2 = String.valueOf(formField2 != null ? formField2.getValue() : null);
            FormField formField3 = this.paymentMethodField;
            String valueOf3 = String.valueOf(formField3 != null ? formField3.getValue() : null);
            FormField formField4 = this.receiptField;
            // Arguments go in this order: account id, date text, amount, type, method, receipt.
            billingHistoryViewModel.fetchBillHistory(nullToEmpty, obj, valueOf, valueOf2, valueOf3,
                    String.valueOf(formField4 != null ? formField4.getValue() : null));
        }
    }

    @Override
    public void initViewModels() {
        this.viewModel = new ViewModelProvider(this).get(BillingHistoryViewModel.class);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns a cached view when present, otherwise looks it up in the root view. A null root, as
     * before onCreateView returns or after the view is destroyed, or an id absent from the layout
     * gives null and caches nothing, so a later call tries again.
     */
    public View findViewCached(int id) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null || (findViewById = view2.findViewById(id)) == null) {
            return null;
        }
        map.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
