/*
 * Runs the first step of a direct debit form. It builds validated FormFields for customer number,
 * postcode, ABN and date of birth. Two radio buttons choose whether ABN or date of birth is shown
 * as the identifying field. The fragment observes the AutoPayViewModel result and account list
 * LiveData. Views come from a per-fragment cache keyed by id, which is cleared in onDestroyView.
 * onSetupViews dereferences viewModel, so it relies on onInitViewModel having assigned it first.
 */
package app.billing4;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.observers2.BaseFragment;
import base.BaseFragmentObserver;
import app.observers2.ToolbarConfig;
import account.AccountViewModel;
import utils.AccountManager;
import utils.LinkUtils;
import app.util.StringUtils;
import fonticon.IconFont;
import app.fonticon.FormField;
import app.evcharging.LiveDataObserver;
import lists.ListUtils;
import app.billing2.AccountFormData;
import app.validation.ValidationResult;
import validation.LengthRangeValidator;
import validation.MaskedLengthValidator;
import validation.RequiredValidator;
import app.billing.AutoPayViewModel;

public final class DirectDebitStep1Fragment extends BaseFragment {
    public static final int DEFAULT_MODE = 0;
    public final ArrayList<AccountFormData> accountList = new ArrayList<>();
    public FormField customerNameField;
    /**
     * Day-first date pattern held by the fragment.
     */
    public String dateFormat = "dd/MM/yyyy";
    /**
     * One listener instance shared with the date-of-birth field when it is built in onViewCreated.
     */
    public final View.OnClickListener dateClickListener = new app.observer.ClickActionListener(this, 8);
    public FormField postCodeField;
    public FormField abnField;
    public FormField dateOfBirthField;
    public AutoPayViewModel viewModel;
    /**
     * Maps view ids to views found in the current hierarchy, so repeated lookups skip
     * findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public DirectDebitStep1Fragment() {
    }

    /**
     * Hides both identifier inputs first, then shows only the one whose radio button is checked.
     * If neither is checked, both stay hidden. Each call also attaches a new listener to the Next
     * button.
     */
    public final void updatePaymentOption() {
        ExSCMEditText eltABN = (ExSCMEditText) findCachedView(R.id.eltABN);
        StringUtils.hide(eltABN);
        ExSCMTextView eltDateOfBirth = (ExSCMTextView) findCachedView(R.id.eltDateOfBirth);
        StringUtils.hide(eltDateOfBirth);
        if (((SCMRadioButton) findCachedView(R.id.rbDateOfBirth)).isChecked()) {
            ExSCMTextView eltDateOfBirth2 = (ExSCMTextView) findCachedView(R.id.eltDateOfBirth);
            StringUtils.show(eltDateOfBirth2);
        } else if (((SCMRadioButton) findCachedView(R.id.rbABN)).isChecked()) {
            ExSCMEditText eltABN2 = (ExSCMEditText) findCachedView(R.id.eltABN);
            StringUtils.show(eltABN2);
        }
        ((SCMButton) findCachedView(R.id.btnNext)).setOnClickListener(new app.ui.click.ClickRouter(this, 9));
    }

    @Override
    public ToolbarConfig getActionBarConfig() {
        BaseFragment baseFragment = this;
        // Locale.ROOT makes the title "DIRECT DEBIT" whatever the device locale's casing rules
        // are.
        String upperCase = "Direct Debit".toUpperCase(Locale.ROOT);
        return BaseFragment.createToolbarConfig$default(baseFragment, upperCase, false, null, 6, null);
    }

    @Override
    public void onSetupViews() {
        AutoPayViewModel autoPayViewModel = this.viewModel;
        autoPayViewModel.resultLiveData.observe(this, new LiveDataObserver(this, 4));
        // The same object is read through its AccountViewModel type, so AutoPayViewModel must be a
        // subtype of it.
        AccountViewModel accountViewModel = this.viewModel;
        accountViewModel.accountListLiveData.observe(this, new BaseFragmentObserver(this, 8));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.direc_debit_step1_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops findCachedView from returning views of the destroyed hierarchy after
        // the view is recreated.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentActivity activity = getActivity();
        FormField elm = new FormField(activity, (ExSCMEditText) findCachedView(R.id.eltCustomerName));
        elm.setInputOptions(6, 1);
        // The two literals never match, so the condition is always false and the length is 15. The
        // same holds for every such comparison in this method.
        elm.setMaxLength("utilitya".equals("utilityb") ? 10 : 15);
        AccountManager.Companion accountManager = AccountManager.Companion;
        elm.setMask(accountManager.getCustomerNumberMask());
        // Validators in order: required, masked length of exactly 15 against a 15-character mask,
        // then CustomerNumberValidator.
        elm.setValidatorList(ListUtils.listOf(new ValidationResult[]{new RequiredValidator(accountManager.getLabel("ML_OTP_txt_AcctNo"), true), new MaskedLengthValidator("utilitya".equals("utilityb") ? 10 : 15, "utilitya".equals("utilityb") ? 10 : 15, "Please enter a valid 6 to 9 digit Customer Number.", "utilitya".equals("utilityb") ? "##########" : "###############", false, false, 48), new CustomerNumberValidator()}));
        this.customerNameField = elm;
        FragmentActivity activity2 = getActivity();
        FormField elmZIP = new FormField(activity2, (ExSCMEditText) findCachedView(R.id.eltPostCode));
        elmZIP.setInputOptions(3, 1);
        elmZIP.setMaxLength(15);
        // The postcode takes the same 15-character masked-length check as the customer number,
        // after the required check.
        elmZIP.setValidatorList(ListUtils.listOf(new ValidationResult[]{new RequiredValidator("Please enter a valid 4 digit Postcode.", true), new MaskedLengthValidator(15, 15, "Please enter a valid 4 digit Postcode.", "utilitya".equals("utilityb") ? "##########" : "###############", false, false, 48)}));
        this.postCodeField = elmZIP;
        FragmentActivity activity3 = getActivity();
        FormField elmAbn = new FormField(activity3, (ExSCMEditText) findCachedView(R.id.eltABN));
        elmAbn.setInputOptions(6, 1);
        // The ABN must be present and exactly 11 characters long before AbnValidator runs.
        elmAbn.setValidatorList(ListUtils.listOf(new ValidationResult[]{new RequiredValidator(accountManager.getLabelText("ML_ABN"), true), new LengthRangeValidator(11, 11, accountManager.getLabelText("ML_ABN"), false, 8), new AbnValidator(accountManager.getLabelText("ML_ABN"))}));
        this.abnField = elmAbn;
        FragmentActivity activity4 = getActivity();
        FormField elm2 = new FormField(activity4, (ExSCMTextView) findCachedView(R.id.eltDateOfBirth));
        elm2.setInputOptions(3, 1);
        // This field is a text view, not an edit text, so input comes through the shared click
        // listener.
        elm2.setOnClickListener(this.dateClickListener);
        elm2.setHint(accountManager.getLabelText("ML_PreloginDDMMYY"));
        LinkUtils linkUtils = LinkUtils.INSTANCE;
        String string = linkUtils.getString(R.string.scm_calendar);
        linkUtils.initialize();
        int parseColor = Color.parseColor("#0077DA");
        IconFont iconFont = IconFont.PRIMARY;
        // Puts the calendar glyph on the field, tinted blue.
        FormField.setIcon$default(elm2, string, null, parseColor, IconFont.SECONDARY, 2);
        elm2.setValidators(new ValidationResult[]{new RequiredValidator(accountManager.getLabelText("ML_PreloginDOB"), true)});
        this.dateOfBirthField = elm2;
        // Gives the customer number field initial focus. The null checks cover a field that failed
        // to build an edit text.
        FormField nameField = this.customerNameField;
        if (nameField != null) {
            EditText editText = nameField.editText;
            if (editText != null) {
                editText.requestFocus();
            }
        }
        FormField nameField2 = this.customerNameField;
        View focusedView = nameField2 != null ? nameField2.editText : null;
        if (focusedView != null) {
            // 8 = AccessibilityEvent.TYPE_VIEW_FOCUSED
            focusedView.sendAccessibilityEvent(8);
        }
        ((SCMRadioButton) findCachedView(R.id.rbDateOfBirth)).setOnCheckedChangeListener(new DateOfBirthCheckedListener(this, 0));
        ((SCMRadioButton) findCachedView(R.id.rbABN)).setOnCheckedChangeListener(new AbnCheckedListener(this, 0));
        ((IconTextView) findCachedView(R.id.txtInformation)).setOnClickListener(new app.observers2.ClickDispatcher(this, 9));
        ((SCMRadioButton) findCachedView(R.id.rbDateOfBirth)).setChecked(true);
        // Called directly so the date-of-birth field is visible and Next is wired from the start,
        // whatever the checked-change listener does.
        updatePaymentOption();
    }

    @Override
    public void onInitViewModel() {
        // Passing this scopes the view model to the fragment, so it survives configuration changes
        // for this fragment only.
        this.viewModel = new ViewModelProvider(this).get(AutoPayViewModel.class);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Alias of findCachedView.
     */
    public View findCachedViewById(int id) {
        return findCachedView(id);
    }

    /** Same as findCachedView. */
    public View getCachedView(int id) {
        return findCachedView(id);
    }

    /**
     * Checks the cache first. On a miss it searches the fragment's root view and caches only a
     * view it finds. It returns null when there is no root view or no match, and those misses are
     * retried on later calls. Callers cast and use the result directly, so they must run while the
     * view exists.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null || (view = rootView.findViewById(id)) == null) {
                view = null;
            } else {
                map.put(Integer.valueOf(id), view);
            }
        }
        return view;
    }
}
