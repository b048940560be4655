/*
 * Builds the e-billing sign-up form: a customer number, a postcode and either a date of birth or
 * an ABN, each wrapped in a FormField with its own list of validators. Two radio buttons choose
 * between date of birth and ABN, and setupViews hides both of those fields, shows only the checked
 * one and binds the Next button. initViewModel must run before observeViewModel, which subscribes
 * to the view model's e-bill and error data and throws if the model is missing. View lookups in
 * the fragment go through getCachedView, whose cache is emptied when the view is destroyed.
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
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import app.observers2.BaseFragment;
import app.observers2.ClickDispatcher;
import app.observers2.ToolbarConfig;
import app.ui.click.ClickRouter;
import account.AccountViewModel;
import app.fonticon.FormField;
import icons.IconType;
import app.util.Preconditions;
import lists.ListUtils;
import app.observer.ClickActionListener;
import app.observer.DispatchObserver;
import app.observer.ObserverDispatcher;
import app.billing2.AccountFormView;
import utils.AccountManager;
import utils.LinkUtils;
import app.util.StringUtils;
import app.validation.ValidationResult;
import validation.LengthRangeValidator;
import validation.MaskedLengthValidator;
import validation.RequiredValidator;
import app.billing.EBillViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class EBillingFragment extends BaseFragment {
    public EBillViewModel viewModel;
    public static final int DEFAULT_VALUE = 0;
    public final ArrayList<AccountFormView> validators = new ArrayList<>();
    public FormField customerNameField;
    public FormField postCodeField;
    public FormField abnField;
    public FormField dateOfBirthField;
    public String dateFormat = "dd/MM/yyyy";
    /**
     * Built once in the constructor and attached to the date-of-birth field in onViewCreated, so
     * taps on that read-only field are routed through it.
     */
    public final View.OnClickListener dateOfBirthClickListener;
    /**
     * Maps view ids to views found under getView(); it is cleared in onDestroyView and
     * clearViewCache so views from a destroyed hierarchy are never handed out again.
     */
    public Map<Integer, View> viewCache;

    public EBillingFragment() {
        dateOfBirthClickListener = new ClickDispatcher(this, 10);
        this.viewCache = new LinkedHashMap<>();
    }

    @Override
    public ToolbarConfig createToolbarConfig() {
        // Locale.ROOT keeps the uppercase title independent of the device language, whose casing
        // rules (Turkish dotted i, for example) could otherwise change the letters.
        String it = "E-Billing".toUpperCase(Locale.ROOT);
        Preconditions.checkNotNullExpressionValue(it, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        return BaseFragment.buildToolbarConfig(this, it, false, null, 6, null);
    }

    @Override
    public void observeViewModel() {
        EBillViewModel sessionViewModel = this.viewModel;
        // If initViewModel has not run, viewModel is still null and the helper throws; the
        // following throw null only ends this branch for the compiler.
        if (sessionViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else {
            sessionViewModel.eBills.observe(this, new ObserverDispatcher(this, 7));
            // The same view model is read again as an AccountViewModel, which is where errorData
            // is declared; the null check repeats the guard above.
            AccountViewModel baseViewModel = this.viewModel;
            if (baseViewModel != null) {
                baseViewModel.errorData.observe(this, new DispatchObserver(this, 4));
            } else {
                Preconditions.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater it, ViewGroup view, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = it;
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.direc_debit_step1_fragment, view, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View it, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(it, "view");
        super.onViewCreated(it, savedInstanceState);
        FragmentActivity activity = getActivity();
        // The fragment must be attached to an activity here, since every FormField below is built
        // with it.
        Preconditions.checkNotNull(activity);
        ExSCMEditText exSCMEditText = (ExSCMEditText) getCachedView(R.id.eltCustomerName);
        Preconditions.checkNotNullExpressionValue(exSCMEditText, "eltCustomerName");
        FormField formField = new FormField(activity, exSCMEditText);
        formField.configureInput(6, 1);
        // Whichever branch areEqual picks, the maximum length, the min and max of the length rule
        // and the mask agree: 10 with a ten-# mask or 15 with a fifteen-# mask.
        formField.setMaxLength(Preconditions.areEqual("clienta", "clientb") ? 10 : 15);
        AccountManager.AccountRepository account = AccountManager.Companion;
        formField.setTitle(account.getAccountNumberTitle());
        ValidationResult[] customerNumberRules = new ValidationResult[3];
        String requiredMessage = account.getLocalizedText("ML_OTP_txt_AcctNo");
        customerNumberRules[0] = new RequiredValidator(requiredMessage, true);
        int minLength = Preconditions.areEqual("clienta", "clientb") ? 10 : 15;
        int maxLength = Preconditions.areEqual("clienta", "clientb") ? 10 : 15;
        String str = Preconditions.areEqual("clienta", "clientb") ? "##########" : "###############";
        customerNumberRules[1] = new MaskedLengthValidator(minLength, maxLength, "Please enter a valid 6 to 9 digit Customer Number.", str, false, false, 48);
        customerNumberRules[2] = new CustomerNumberValidator2();
        // Validators are passed in array order: required first, then length against the mask, then
        // CustomerNumberValidator2.
        formField.setValidators(ListUtils.listOf(customerNumberRules));
        customerNameField = formField;
        FragmentActivity activity1 = getActivity();
        Preconditions.checkNotNull(activity1);
        ExSCMEditText exSCMEditText2 = (ExSCMEditText) getCachedView(R.id.eltPostCode);
        Preconditions.checkNotNullExpressionValue(exSCMEditText2, "eltPostCode");
        FormField formField2 = new FormField(activity1, exSCMEditText2);
        formField2.configureInput(3, 1);
        formField2.setMaxLength(15);
        ValidationResult[] postCodeRules = new ValidationResult[2];
        postCodeRules[0] = new RequiredValidator("Please enter a valid 4 digit Postcode.", true);
        String postCodeMask = Preconditions.areEqual("clienta", "clientb") ? "##########" : "###############";
        // Minimum and maximum are both 15, so the postcode passes this rule only at exactly that
        // length; the mask comes from the same areEqual choice as the customer number.
        postCodeRules[1] = new MaskedLengthValidator(15, 15, "Please enter a valid 4 digit Postcode.", postCodeMask, false, false, 48);
        formField2.setValidators(ListUtils.listOf(postCodeRules));
        postCodeField = formField2;
        FragmentActivity activity2 = getActivity();
        Preconditions.checkNotNull(activity2);
        ExSCMEditText exSCMEditText3 = (ExSCMEditText) getCachedView(R.id.eltABN);
        Preconditions.checkNotNullExpressionValue(exSCMEditText3, "eltABN");
        FormField abnFormField = new FormField(activity2, exSCMEditText3);
        abnFormField.configureInput(6, 1);
        ValidationResult[] abnRules = new ValidationResult[3];
        String abnRequiredMessage = account.getLabel("ML_ABN");
        abnRules[0] = new RequiredValidator(abnRequiredMessage, true);
        String abnLengthMessage = account.getLabel("ML_ABN");
        // Minimum and maximum of 11 make the ABN valid only at exactly 11 characters; all three
        // ABN rules show the same ML_ABN label as their message.
        abnRules[1] = new LengthRangeValidator(11, 11, abnLengthMessage, false, 8);
        String abnFormatMessage = account.getLabel("ML_ABN");
        abnRules[2] = new PhoneNumberValidator(abnFormatMessage);
        abnFormField.setValidators(ListUtils.listOf(abnRules));
        abnField = abnFormField;
        FragmentActivity activity3 = getActivity();
        Preconditions.checkNotNull(activity3);
        ExSCMTextView exSCMTextView = (ExSCMTextView) getCachedView(R.id.eltDateOfBirth);
        Preconditions.checkNotNullExpressionValue(exSCMTextView, "eltDateOfBirth");
        // The date of birth uses a text view rather than an edit text, so input arrives through
        // the click listener set on the next line rather than by typing.
        FormField dateFormField = new FormField(activity3, exSCMTextView);
        dateFormField.configureInput(3, 1);
        dateFormField.setClickListener(this.dateOfBirthClickListener);
        dateFormField.setHint(account.getLabel("ML_PreloginDDMMYY"));
        LinkUtils linkUtils = LinkUtils.INSTANCE;
        String calendarIcon = linkUtils.getString(R.string.scm_calendar);
        linkUtils.getThemeColor();
        // parseColor reads the six-digit hex form as fully opaque, and that color tints the
        // calendar icon.
        int parseColor = Color.parseColor("#0077DA");
        IconType primary = IconType.PRIMARY;
        FormField.setIconWithDefaults(dateFormField, calendarIcon, null, parseColor, IconType.SECONDARY, 2);
        ValidationResult[] dateRules = new ValidationResult[1];
        String dateRequiredMessage = account.getLabel("ML_PreloginDOB");
        dateRules[0] = new RequiredValidator(dateRequiredMessage, true);
        dateFormField.addValidators(dateRules);
        dateOfBirthField = dateFormField;
        // Focus starts on the customer number field when the form opens.
        FormField nameField = customerNameField;
        if (nameField != null) {
            EditText editText = nameField.editText;
            if (editText != null) {
                editText.requestFocus();
            }
        }
        FormField nameField2 = customerNameField;
        View focusView;
        if (nameField2 != null) {
            focusView = nameField2.editText;
        } else {
            focusView = null;
        }
        if (focusView != null) {
            // 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED, so accessibility services announce the
            // field that just received focus.
            focusView.sendAccessibilityEvent(8);
        }
        ((SCMRadioButton) getCachedView(R.id.rbDateOfBirth)).setOnCheckedChangeListener(new MultiCheckChangeDispatcher(this, 0));
        ((SCMRadioButton) getCachedView(R.id.rbABN)).setOnCheckedChangeListener(new MultiCheckChangeListener(this, 0));
        ((IconTextView) getCachedView(R.id.txtInformation)).setOnClickListener(new ClickRouter(this, 10));
        ((SCMRadioButton) getCachedView(R.id.rbDateOfBirth)).setChecked(true);
        // setupViews runs directly as well, because setChecked notifies listeners only when the
        // state actually changes and the button may already have been checked.
        setupViews();
    }

    /**
     * Hides both the ABN and date-of-birth fields and then shows the one whose radio button is
     * checked; if neither is checked both stay hidden. Each call also sets a new click listener on
     * the Next button, replacing the earlier one.
     */
    public final void setupViews() {
        ((SCMTextView) getCachedView(R.id.tvTitleDesc)).setText("Switch to e-billing to save paper and receive your bills anytime, anywhere.");
        ExSCMEditText exSCMEditText = (ExSCMEditText) getCachedView(R.id.eltABN);
        Preconditions.checkNotNullExpressionValue(exSCMEditText, "eltABN");
        StringUtils.hide(exSCMEditText);
        ExSCMTextView exSCMTextView = (ExSCMTextView) getCachedView(R.id.eltDateOfBirth);
        Preconditions.checkNotNullExpressionValue(exSCMTextView, "eltDateOfBirth");
        StringUtils.hide(exSCMTextView);
        if (((SCMRadioButton) getCachedView(R.id.rbDateOfBirth)).isChecked()) {
            ExSCMTextView exSCMTextView2 = (ExSCMTextView) getCachedView(R.id.eltDateOfBirth);
            Preconditions.checkNotNullExpressionValue(exSCMTextView2, "eltDateOfBirth");
            StringUtils.show(exSCMTextView2);
        } else if (((SCMRadioButton) getCachedView(R.id.rbABN)).isChecked()) {
            ExSCMEditText exSCMEditText2 = (ExSCMEditText) getCachedView(R.id.eltABN);
            Preconditions.checkNotNullExpressionValue(exSCMEditText2, "eltABN");
            StringUtils.show(exSCMEditText2);
        }
        ((SCMButton) getCachedView(R.id.btnNext)).setOnClickListener(new ClickActionListener(this, 9));
    }

    @Override
    public void initViewModel() {
        // The provider is scoped to this fragment, so the same EBillViewModel instance is returned
        // for as long as the fragment lives; observeViewModel depends on this having run first.
        this.viewModel = new ViewModelProvider(this).get(EBillViewModel.class);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /** Same as getCachedView. */
    public View findCachedViewById(int viewId) {
        return getCachedView(viewId);
    }

    /** The date-of-birth / ABN choice changed: shows the field of the checked one. */
    public final void onSelectionChanged() {
        setupViews();
    }

    /**
     * Looks up the id in viewCache and, on a miss, searches the fragment's root view, caching only
     * non-null results. It returns null before the view exists or when the id is absent, and such
     * a miss is searched again on the next call.
     */
    public View getCachedView(int viewId) {
        Map map;
        View result;
        map = this.viewCache;
        View innerView = (View) (map.get(viewId));
        if (innerView == null) {
            View view = getView();
            innerView = view == null ? null : view.findViewById(viewId);
            if (innerView != null) {
                map.put(viewId, innerView);
            }
        }
        result = innerView;
        return result;
    }
}
