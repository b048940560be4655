/*
 * Fragment for the first pre-login pay-bill step, where the user enters an account number and a
 * phone number to verify the account. onViewCreated builds both form fields with their validators,
 * mask and length limits, links the terms text, creates empty payment data and wires the next,
 * cancel and terms clicks. handlePreLoginAuth sends both field values to the payment view model.
 * observeViewModels stores the verification result in verifiedAccount and calls the host's
 * listener, which onAttach requires to be present. Views are looked up through a cache that is
 * emptied whenever the view is destroyed.
 */
package app.billing4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

import app.billing.PaymentViewModel;
import app.billing2.PaymentMethodItem;
import app.callbacks.ActionListener;
import app.callbacks.DataHolder;
import app.callbacks.TitleProvider;
import app.fonticon.FormField;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import app.observer.DispatchObserver;
import app.observer.DispatchingObserver;
import app.observers2.BaseFragment;
import app.observers2.ClickDispatcher;
import app.observers2.ToolbarConfig;
import app.observers2.ViewModelSetup;
import prefs.AppPreferences;
import resources.ResourceStrings;
import app.ui.click.ClickRouter;
import utils.AccountManager;
import app.util.StringUtils;
import app.validation.ValidationResult;
import validation.LengthRangeValidator;
import validation.RequiredValidator;
import account.AccountViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PreLoginPaymentFragment extends BaseFragment implements TitleProvider, ViewModelSetup, DataHolder {

    public static final int REQUEST_CODE = 0;
    /**
     * Payment data for this step, created empty in onViewCreated and exchanged through the
     * DataHolder methods; it is null before the view exists.
     */
    public PaymentMethodItem formData;
    public FormField phoneNumberField;
    public FormField accountNumberField;

    public PaymentViewModel viewModel;
    public ActionListener listener;
    /**
     * Result of the pre-login verification, set each time the preLoginAuth stream emits.
     */
    public prelogin.AmountInputs verifiedAccount;
    /**
     * Views found by id, kept until onDestroyView or clearViewCache empties the map.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public Object getDataOrNull() {
        return this.formData;
    }

    /**
     * Unlike getDataOrNull, this throws NullPointerException when called before onViewCreated has
     * created the form data.
     */
    @Override
    public Object getData() {
        PaymentMethodItem paymentMethodItem = this.formData;
        Objects.requireNonNull(paymentMethodItem);
        return paymentMethodItem;
    }

    @Override
    public void setData(Object obj) {
        PaymentMethodItem data = (PaymentMethodItem) obj;
        this.formData = data;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.ML_Verify_Account);
    }

    @Override
    public ToolbarConfig buildToolbar() {
        return BaseFragment.toolbarConfig(this, getStringRes(R.string.ML_BILLING_BTN_PayBill), null, null, false, 14, null);
    }

    @Override
    public void observeViewModels() {
        PaymentViewModel paymentViewModel = this.viewModel;
        // Each emission hides the loader, stores the result and then calls onConfirm2 on the
        // listener that onAttach guarantees is non-null.
        paymentViewModel.preLoginAuth.observe(this, auth -> { hideLoader(); verifiedAccount = auth; listener.onConfirm2(); });
        AccountViewModel accountViewModel = this.viewModel;
        accountViewModel.accountLiveData.observe(this, new DispatchingObserver(this, 13));
    }

    @Override
    public void onAttach(Context context) {
        // The host must supply an ActionListener; attaching without one throws
        // NullPointerException here, before any view is created.
        super.onAttach(context);
        ActionListener listener = getActionListener();
        Objects.requireNonNull(listener);
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_prelogin_payments_step_one, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so the cache must be emptied, or
        // findViewCached would return them after the view is recreated.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        ExSCMEditText accountNumberText = (ExSCMEditText) findViewCached(R.id.icvAccountNumberPreLogin);
        FormField formField = new FormField(activity, accountNumberText);
        formField.setInputType(3, 1);
        AccountManager.AccountRepository accountRepository = AccountManager.INSTANCE;
        formField.setLabel(accountRepository.localize(R.string.ML_OTP_txt_AcctNo));
        String translate = accountRepository.translate(R.string.ML_OTP_txt_AcctNo);
        formField.setValidators(new ValidationResult[]{new RequiredValidator(translate, true)});
        String stringRes = getStringRes(R.string.ml_primary_ac_length_validation);
        // Account numbers must be 8 to 12 characters long, which matches the maximum length set
        // just below.
        formField.setValidators(new ValidationResult[]{new LengthRangeValidator(8, 12, stringRes, false, 8)});
        formField.setMaxLength(12);
        this.accountNumberField = formField;
        FragmentActivity activity2 = getActivity();
        Objects.requireNonNull(activity2);
        ExSCMEditText phoneNumberText = (ExSCMEditText) findViewCached(R.id.icvPhoneNumberPreLogin);
        FormField formField2 = new FormField(activity2, phoneNumberText);
        formField2.setInputType(3, 1);
        formField2.setLabel(accountRepository.localize(R.string.ML_SrvcRqust_txtbx_Contact));
        // A maximum of 12 covers ten digits plus the two dashes that the mask inserts, as in
        // 555-123-4567.
        formField2.setMaxLength(12);
        String localize2 = accountRepository.localize(R.string.ml_primary_phone_validation);
        formField2.setValidators(new ValidationResult[]{new RequiredValidator(localize2, true)});
        String stringRes2 = getStringRes(R.string.ml_primary_phone_length_validation);
        formField2.setValidators(new ValidationResult[]{new LengthRangeValidator(12, 12, stringRes2, false, 8) /* the masked ###-###-#### */});
        formField2.setMask("###-###-####");
        this.phoneNumberField = formField2;
        SCMTextView termsView = (SCMTextView) findViewCached(R.id.tvTnC);
        accountRepository.linkifyTerms(termsView);
        // The form data starts empty each time the view is created and replaces any earlier
        // instance.
        this.formData = new PaymentMethodItem();
        Button nextButton = (SCMButton) findViewCached(R.id.btnNext);
        // nextText starts as the resource string and is replaced by its cached translation when
        // one exists.
        String nextText = ResourceStrings.resolve(R.string.ML_BillPayment_Button_Next, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        LanguageCache languageCache = LanguageCache.INSTANCE;
        // Load the translations synchronously when the cache is still empty.
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // future.get blocks the calling thread until the load finishes; an interruption or a
            // load failure is only logged, and the button keeps the untranslated text unless the
            // cache holds a translation.
            Future future = executor.submit(languageLoadTask);
            executor.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e2) {
                ErrorLogger.log(e2);
            }
            List languages = (List) result;
        }
        LanguageCache languageCache2 = LanguageCache.INSTANCE;
        String translated = LanguageCache.translations.get(nextText);
        if (!StringUtils.isNullOrEmpty(translated)) {
            Objects.requireNonNull(translated);
            nextText = translated;
        }
        nextButton.setText(nextText);
        SCMButton sCMButton = (SCMButton) findViewCached(R.id.btnNext);
        // findViewCached returns null when no view has this id, so the listener is only attached
        // when the button exists.
        if (sCMButton != null) {
            sCMButton.setOnClickListener(new ClickDispatcher(this, 20));
        }
        SCMButton sCMButton2 = (SCMButton) findViewCached(R.id.btnCancel);
        if (sCMButton2 != null) {
            sCMButton2.setOnClickListener(new CallbackClickListener(this, 0));
        }
        ((SCMTextView) findViewCached(R.id.tvTnC)).setOnClickListener(new ClickRouter(this, 17));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    public final void handlePreLoginAuth(String action) {
        // Any other action is ignored, so a retry that carries a different action does nothing.
        if ("PRE_LOGIN_BILLING_AUTH".equals(action)) {
            showProgress();
            PaymentViewModel paymentViewModel = this.viewModel;
            FormField formField = this.accountNumberField;
            // A missing field sends an empty string instead of null for that value.
            String value = formField != null ? formField.getValue() : "";
            FormField formField2 = this.phoneNumberField;
            paymentViewModel.verifyOneTimePayment(value, formField2 != null ? formField2.getValue() : "");
        }
    }

    @Override
    public void initViewModels() {
        // The view model is scoped to this fragment, so it outlives configuration changes but not
        // the fragment's removal.
        this.viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for the id, or else looks it up in the current hierarchy and caches
     * it. When there is no view yet or no match, it returns null and caches nothing, so a later
     * call tries again.
     */
    public View findViewCached(int i) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (findViewById = view2.findViewById(i)) == null) {
                return null;
            }
            map.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
