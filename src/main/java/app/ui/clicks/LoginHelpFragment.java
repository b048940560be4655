/*
 * Drives a login help screen in four variants chosen by helpType: 1, 2, 3, or any other value.
 * onViewCreated reads the variant from the arguments, builds FormFields with validators for email,
 * account number and comments, and sets visibility and texts; buildTitle picks a translated
 * toolbar title for the same variant. submitLoginHelpRequest stores the entered values, which
 * LoginHelpCompleteListener reuses on retry, and sends a variant-specific request map through the
 * view model's state. initViewModel must run before observeViewModel or a submission, which
 * otherwise throw. Views are looked up once and memoised in viewCache, which is emptied when the
 * view is destroyed.
 */
package app.ui.clicks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.billing.dashboard.ViewActionListener;

import app.success.AlertBuilder;
import alerts.SuccessDialogFragment;

import app.efficiency.ScreenObserver;
import app.evcharging.LiveDataObserver;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.validation.ValidationResult;

import callbacks.DialogCompleteListener;

import app.util.Preconditions;

import app.billing.actions.FinishClickListener;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

import app.fonticon.FormField;

import icons.IconDefaults;

import loader.LanguageLoader;

import language.LanguageCache;

import tasks.LanguageLoadTask;

import logging.ErrorLogger;

import app.ui.signin.LoginViewModel;

import kg.LoginScreenState;

import network.ApiClient;

import prefs.AppPreferences;

import resources.ResourceStrings;

import text.Strings;

import fragments.FragmentListUtils;

import utils.AccountManager;
import app.util.StringUtils;

import validation.LengthRangeValidator;
import validation.RequiredValidator;

import validation2.EmailValidator;

import account.AccountViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class LoginHelpFragment extends BaseFragment {
    public static final int NONE = 0;
    public static final int initialType = 0;
    /**
     * Assigned by initViewModel; observeViewModel and submitLoginHelpRequest raise the
     * uninitialized-property exception while it is still null.
     */
    public LoginViewModel viewModel;
    /**
     * These three fields are built in onViewCreated only when an activity is attached and stay
     * null otherwise, so readers such as clearErrors and LoginHelpValuesListener check each one
     * for null.
     */
    public FormField emailField;
    public FormField serviceAccountField;
    public FormField commentsField;
    /**
     * Maps a view id to the View found for it; filled by findViewCached and emptied in
     * onDestroyView and clearViewCache, so views of a destroyed hierarchy are not handed out.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Selects the variant: 1, 2 and 3 each get their own title, email field setup, description and
     * request; other values get the fallback title and description and submit nothing. It is
     * overwritten from the arguments in onViewCreated and stays 1 until then.
     */
    public int helpType = 1;
    /**
     * These three strings hold the last values passed to submitLoginHelpRequest, kept so
     * LoginHelpCompleteListener can resend them; they are empty until the first submission.
     */
    public String emailAddress = "";
    public String accountNumber = "";
    public String commentMessage = "";

    @Override
    public ToolbarConfig buildTitle() {
        // The branches differ only in the resource used as the fallback title (1
        // ml_loginsupport_h1_forgot_userid, 2 ml_login_support_hyprlnk_password, 3
        // ML_PROBLEM_SIGN_IN, otherwise Common_Message); that resource text is also the key looked
        // up in LanguageCache.screenLabels.
        int type = this.helpType;
        String title;
        String translated;
        if (type == 1) {
            title = getString(R.string.ml_loginsupport_h1_forgot_userid);
            Preconditions.checkNotNullExpressionValue(title, "getString(R.string.ml_lo\u2026support_h1_forgot_userid)");
            // The stored language code, defaulting to "EN" when none is stored, is what the loader
            // task is created with.
            String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            LanguageCache languageCache = LanguageCache.INSTANCE;
            // Labels are loaded synchronously while the cache is still empty
            if (LanguageCache.screenLabels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(loadTask);
                executor.shutdown();
                try {
                    // future.get() blocks the calling thread until the task finishes; an interrupt
                    // or an exception thrown by the task is only logged, and the method goes on to
                    // the lookup with whatever screenLabels then holds.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logException(e);
                } catch (ExecutionException e) {
                    ErrorLogger.logException(e);
                }
                List labels = (List) result;
            }
            LanguageCache languageCache2 = LanguageCache.INSTANCE;
            // The translation replaces the resource title only when it is non-null and non-empty;
            // a missing key or an entry of "" leaves the resource text as the title.
            translated = LanguageCache.screenLabels.get(title);
            if (!StringUtils.isNullOrEmpty(translated)) {
                Preconditions.checkNotNull(translated);
                title = translated;
            }
        } else if (type == 2) {
            title = getString(R.string.ml_login_support_hyprlnk_password);
            Preconditions.checkNotNullExpressionValue(title, "getString(R.string.ml_lo\u2026support_hyprlnk_password)");
            String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            LanguageCache languageCache = LanguageCache.INSTANCE;
            if (LanguageCache.screenLabels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(loadTask);
                executor.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logException(e);
                } catch (ExecutionException e) {
                    ErrorLogger.logException(e);
                }
                List labels = (List) result;
            }
            LanguageCache languageCache2 = LanguageCache.INSTANCE;
            translated = LanguageCache.screenLabels.get(title);
            if (!StringUtils.isNullOrEmpty(translated)) {
                Preconditions.checkNotNull(translated);
                title = translated;
            }
        } else if (type == 3) {
            title = getString(R.string.ML_PROBLEM_SIGN_IN);
            Preconditions.checkNotNullExpressionValue(title, "getString(R.string.ML_PROBLEM_SIGN_IN)");
            String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            LanguageCache languageCache = LanguageCache.INSTANCE;
            if (LanguageCache.screenLabels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(loadTask);
                executor.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logException(e);
                } catch (ExecutionException e) {
                    ErrorLogger.logException(e);
                }
                List labels = (List) result;
            }
            LanguageCache languageCache2 = LanguageCache.INSTANCE;
            translated = LanguageCache.screenLabels.get(title);
            if (!StringUtils.isNullOrEmpty(translated)) {
                Preconditions.checkNotNull(translated);
                title = translated;
            }
        } else {
            // Reached for helpType 0, which onViewCreated sets when arguments exist without a
            // LOGIN_HELP_FOR entry, and for any other value outside 1 to 3.
            title = getString(R.string.Common_Message);
            Preconditions.checkNotNullExpressionValue(title, "getString(R.string.Common_Message)");
            String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            LanguageCache languageCache = LanguageCache.INSTANCE;
            if (LanguageCache.screenLabels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(loadTask);
                executor.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logException(e);
                } catch (ExecutionException e) {
                    ErrorLogger.logException(e);
                }
                List labels = (List) result;
            }
            LanguageCache languageCache2 = LanguageCache.INSTANCE;
            translated = LanguageCache.screenLabels.get(title);
            if (!StringUtils.isNullOrEmpty(translated)) {
                Preconditions.checkNotNull(translated);
                title = translated;
            }
        }
        return BaseFragment.createToolbarConfig$default(this, title, false, null, 6, null);
    }

    @Override
    public void observeViewModel() {
        // Requires initViewModel to have run; otherwise the uninitialized-property exception is
        // raised, and throw null ends the method with a NullPointerException should that call ever
        // return.
        LoginViewModel loginViewModel = this.viewModel;
        if (loginViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("loginHelpViewModel");
            throw null;
        }
        // Both observers are bound to this fragment as lifecycle owner, so LiveData delivers
        // updates only while it is started and drops the observers when it is destroyed.
        loginViewModel.messageLiveData.observe(this, new ScreenObserver(this, 10));
        // The same view model is read through its AccountViewModel type to reach accountLiveData,
        // which compiles only because LoginViewModel is an AccountViewModel.
        AccountViewModel accountViewModel = this.viewModel;
        if (accountViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("loginHelpViewModel");
            throw null;
        }
        accountViewModel.accountLiveData.observe(this, new LiveDataObserver(this, 6));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here would add it twice.
        return layoutInflater.inflate(R.layout.login_help_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy just destroyed; clearing lets findViewCached look
        // them up afresh in the next one instead of returning detached views.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // No arguments gives type 1; arguments without LOGIN_HELP_FOR give 0, since Bundle.getInt
        // defaults to 0, which selects the fallback branches below.
        this.helpType = arguments != null ? arguments.getInt("LOGIN_HELP_FOR") : 1;
        FragmentActivity activity = getActivity();
        // All FormField setup runs only while an activity is attached; without one the three
        // fields stay null, and only the buttons and the description below are set up.
        if (activity != null) {
            // Account number field: a required check labelled with the translated account label,
            // then a length check of 8 to 12 characters.
            ExSCMEditText exSCMEditText = (ExSCMEditText) findViewCached(R.id.eltServiceAccountNumber);
            Preconditions.checkNotNullExpressionValue(exSCMEditText, "eltServiceAccountNumber");
            FormField serviceAccountFormField = new FormField(activity, exSCMEditText);
            ValidationResult[] requiredValidators = new ValidationResult[1];
            String accountLabel = ResourceStrings.getString(R.string.ML_OTP_txt_AcctNo,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            LanguageCache languageCache = LanguageCache.INSTANCE;
            // Labels are loaded synchronously while the cache is still empty
            if (LanguageCache.fieldLabels.isEmpty()) {
                LanguageLoader loader = new LanguageLoader(languageCode, 1);
                Object result = new ArrayList<>(1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(loader);
                executor.shutdown();
                try {
                    // Blocks until the loader finishes; an interrupt or a loader failure is
                    // logged, and the label then falls back to the resource text unless
                    // fieldLabels already holds a non-empty translation.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logException(e);
                } catch (ExecutionException e) {
                    ErrorLogger.logException(e);
                }
                List labels = (List) result;
            }
            LanguageCache languageCache2 = LanguageCache.INSTANCE;
            String translatedLabel = LanguageCache.fieldLabels.get(accountLabel);
            if (!StringUtils.isNullOrEmpty(translatedLabel)) {
                Preconditions.checkNotNull(translatedLabel);
                accountLabel = translatedLabel;
            }
            requiredValidators[0] = new RequiredValidator(accountLabel, true);
            serviceAccountFormField.addValidators(requiredValidators);
            serviceAccountFormField.setInputType(3, 1);
            ValidationResult[] rangeValidators = new ValidationResult[1];
            // The placeholders are filled to match the validator bounds: a template containing XX
            // and YY reads 8 and 12 after both replacements.
            String rangeMessage = Strings.replace(Strings.replace(getResString(R.string.ML_Msg_RangeAccountNumber), "XX", "8", false, 4),
                    "YY", "12", false, 4);
            // These bounds must stay in step with the numbers written into rangeMessage above, or
            // the message shown would disagree with the check.
            rangeValidators[0] = new LengthRangeValidator(8, 12, rangeMessage, false, 8);
            serviceAccountFormField.addValidators(rangeValidators);
            this.serviceAccountField = serviceAccountFormField;
            int type = this.helpType;
            // The three email setups share max length 256, the input type and the
            // special-character string; they differ in the messages used and in which validator is
            // added first.
            if (type == 1) {
                // Type 1: format check first, then the required check, both labelled with
                // ML_LoginSupport_txtbx_Email_ID.
                ExSCMEditText exSCMEditText2 = (ExSCMEditText) findViewCached(R.id.eltEmail);
                Preconditions.checkNotNullExpressionValue(exSCMEditText2, "eltEmail");
                FormField emailFormField = new FormField(activity, exSCMEditText2);
                emailFormField.setMaxLength(256);
                ValidationResult[] emailValidators = new ValidationResult[1];
                emailValidators[0] = new EmailValidator(getResString(R.string.ML_LoginSupport_txtbx_Email_ID), true);
                emailFormField.addValidators(emailValidators);
                ValidationResult[] emailRequiredValidators = new ValidationResult[1];
                emailRequiredValidators[0] = new RequiredValidator(getResString(R.string.ML_LoginSupport_txtbx_Email_ID), true);
                emailFormField.addValidators(emailRequiredValidators);
                emailFormField.setInputType(2, 1);
                emailFormField.setSpecialCharacters("@(-#$%^&*?).!\"';_~%+", false);
                this.emailField = emailFormField;
            } else if (type != 2) {
                ExSCMEditText exSCMEditText3 = (ExSCMEditText) findViewCached(R.id.eltEmail);
                Preconditions.checkNotNullExpressionValue(exSCMEditText3, "eltEmail");
                FormField emailFormField = new FormField(activity, exSCMEditText3);
                emailFormField.setMaxLength(256);
                ValidationResult[] emailRequiredValidators = new ValidationResult[1];
                emailRequiredValidators[0] = new RequiredValidator(getResString(R.string.ML_login_empty_email_address), true);
                emailFormField.addValidators(emailRequiredValidators);
                ValidationResult[] emailValidators = new ValidationResult[1];
                emailValidators[0] = new EmailValidator(getResString(R.string.ML_login_email_address), true);
                emailFormField.addValidators(emailValidators);
                emailFormField.setInputType(2, 1);
                emailFormField.setSpecialCharacters("@(-#$%^&*?).!\"';_~%+", false);
                this.emailField = emailFormField;
            } else {
                // Type 2: format check first, then the required check, both using
                // ML_login_email_address.
                ExSCMEditText exSCMEditText4 = (ExSCMEditText) findViewCached(R.id.eltEmail);
                Preconditions.checkNotNullExpressionValue(exSCMEditText4, "eltEmail");
                FormField emailFormField = new FormField(activity, exSCMEditText4);
                emailFormField.setMaxLength(256);
                ValidationResult[] emailValidators = new ValidationResult[1];
                emailValidators[0] = new EmailValidator(getResString(R.string.ML_login_email_address), true);
                emailFormField.addValidators(emailValidators);
                ValidationResult[] emailRequiredValidators = new ValidationResult[1];
                emailRequiredValidators[0] = new RequiredValidator(getResString(R.string.ML_login_email_address), true);
                emailFormField.addValidators(emailRequiredValidators);
                emailFormField.setInputType(2, 1);
                emailFormField.setSpecialCharacters("@(-#$%^&*?).!\"';_~%+", false);
                this.emailField = emailFormField;
            }
            // Only type 1 adds an information tooltip to the email field; every branch above has
            // just assigned emailField, so the null check passes.
            if (this.helpType == 1) {
                FormField emailFormField = this.emailField;
                Preconditions.checkNotNull(emailFormField);
                String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.scm_icon_information);
                Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
                FragmentActivity tooltipActivity = getActivity();
                TypedValue typedValue = FragmentListUtils.newActivityTypedValue(tooltipActivity);
                // The theme's tooltipColor attribute is resolved into typedValue, following
                // references because the last argument is true.
                tooltipActivity.getTheme().resolveAttribute(R.attr.tooltipColor, typedValue, true);
                int valueType = typedValue.type;
                // Only color-typed attribute values are used, otherwise -1
                int tooltipColor = valueType >= TypedValue.TYPE_FIRST_COLOR_INT && valueType <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : -1;
                IconDefaults iconDefaults = IconDefaults.INSTANCE;
                int iconValue = IconDefaults.DEFAULT_VALUE;
                // A tap on the tooltip is handled by a LoginHelpTooltipListener bound to this
                // fragment.
                emailFormField.setTooltip(string, new LoginHelpTooltipListener(this, 0), tooltipColor, iconValue);
            }
            // Comments field: required check with ML_PLEASE_ENTER_COMMENTS, a character counter
            // and a height of 4 to 6 lines.
            ExSCMEditText exSCMEditText5 = (ExSCMEditText) findViewCached(R.id.eltComments);
            Preconditions.checkNotNullExpressionValue(exSCMEditText5, "eltComments");
            FormField commentsFormField = new FormField(activity, exSCMEditText5);
            commentsFormField.setInputType(9, 1);
            ValidationResult[] commentValidators = new ValidationResult[1];
            commentValidators[0] = new RequiredValidator(getResString(R.string.ML_PLEASE_ENTER_COMMENTS), true);
            commentsFormField.addValidators(commentValidators);
            commentsFormField.setInputType(1, 1);
            this.commentsField = commentsFormField;
            TextInputLayout textInputLayout = commentsFormField.inputLayout;
            if (textInputLayout != null) {
                textInputLayout.setCounterEnabled(true);
            }
            // Each step re-reads commentsField and skips its setting when the field, its
            // inputLayout or its editText is null.
            FormField commentsFormField2 = this.commentsField;
            TextInputLayout textInputLayout2 = commentsFormField2 != null ? commentsFormField2.inputLayout : null;
            if (textInputLayout2 != null) {
                // The counter only displays the text length against 500; the field itself is given
                // just the required check here.
                textInputLayout2.setCounterMaxLength(500);
            }
            FormField commentsFormField3 = this.commentsField;
            EditText editText = commentsFormField3 != null ? commentsFormField3.editText : null;
            if (editText != null) {
                editText.setMinLines(4);
            }
            FormField commentsFormField4 = this.commentsField;
            EditText editText2 = commentsFormField4 != null ? commentsFormField4.editText : null;
            if (editText2 != null) {
                editText2.setMaxLines(6);
            }
            // The comments box is visible only for type 3, the one request that sends the comment,
            // as MessageBody.
            if (this.helpType == 3) {
                ExSCMEditText exSCMEditText6 = (ExSCMEditText) findViewCached(R.id.eltComments);
                if (exSCMEditText6 != null) {
                    StringUtils.show(exSCMEditText6);
                }
            } else {
                ExSCMEditText exSCMEditText7 = (ExSCMEditText) findViewCached(R.id.eltComments);
                if (exSCMEditText7 != null) {
                    StringUtils.hide(exSCMEditText7);
                }
            }
        }
        ((SCMButton) findViewCached(R.id.btnSubmit)).setOnClickListener(new FinishClickListener(this, 23));
        ((SCMButton) findViewCached(R.id.btnCancel)).setOnClickListener(new ViewActionListener(this, 2));
        // The cancel button's text color comes from the theme's scmTextColorTertiary attribute, or
        // -1 when that attribute does not resolve to a color.
        Button button = (SCMButton) findViewCached(R.id.btnCancel);
        if (button != null) {
            Context context = getContext();
            TypedValue typedValue = FragmentListUtils.newContextTypedValue(context);
            context.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, typedValue, true);
            int valueType = typedValue.type;
            button.setTextColor(valueType >= TypedValue.TYPE_FIRST_COLOR_INT && valueType <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : -1);
        }
        // Description per type: 1 shows ML_Forgot_Username; 2 and 3 hide the view but still set
        // its text; other values show login_help_description.
        int descriptionType = this.helpType;
        if (descriptionType == 1) {
            SCMTextView sCMTextView = (SCMTextView) findViewCached(R.id.tvDescription);
            if (sCMTextView != null) {
                StringUtils.show(sCMTextView);
            }
            TextView textView = (SCMTextView) findViewCached(R.id.tvDescription);
            if (textView != null) {
                textView.setText(getResString(R.string.ML_Forgot_Username));
            }
        } else if (descriptionType == 2) {
            SCMTextView sCMTextView2 = (SCMTextView) findViewCached(R.id.tvDescription);
            if (sCMTextView2 != null) {
                StringUtils.hide(sCMTextView2);
            }
            TextView textView2 = (SCMTextView) findViewCached(R.id.tvDescription);
            if (textView2 != null) {
                textView2.setText(getResString(R.string.ML_Forgot_Password));
            }
        } else if (descriptionType == 3) {
            SCMTextView sCMTextView3 = (SCMTextView) findViewCached(R.id.tvDescription);
            if (sCMTextView3 != null) {
                StringUtils.hide(sCMTextView3);
            }
            TextView textView3 = (SCMTextView) findViewCached(R.id.tvDescription);
            if (textView3 != null) {
                textView3.setText(getString(R.string.login_help_problem_signin));
            }
        } else {
            SCMTextView sCMTextView4 = (SCMTextView) findViewCached(R.id.tvDescription);
            if (sCMTextView4 != null) {
                StringUtils.show(sCMTextView4);
            }
            TextView textView4 = (SCMTextView) findViewCached(R.id.tvDescription);
            if (textView4 != null) {
                textView4.setText(getString(R.string.login_help_description));
            }
        }
    }

    /** Takes the error texts off the form's fields. */
    public final void clearErrors() {
        for (FormField field : new FormField[]{emailField, serviceAccountField, commentsField}) {
            // Fields never built, because no activity was attached, are null and are skipped.
            if (field != null) {
                field.clearError();
            }
        }
    }

    /**
     * Stores the inputs, clears field errors, then sends one request chosen by helpType; for types
     * other than 1 to 3 it stores and clears but sends nothing.
     */
    public final void submitLoginHelpRequest(String emailAddress, String accountNumber, String commentMessage) {
        // Storing the values first lets LoginHelpCompleteListener resend exactly these values from
        // its onRetry.
        this.emailAddress = emailAddress;
        this.accountNumber = accountNumber;
        this.commentMessage = commentMessage;
        clearErrors();
        int type = this.helpType;
        // A boxed 0, used as UtilityId for type 1 and as RequestType for type 3.
        Integer zeroValue = 0;
        // Type 1 posts to UserLogin/GetLoginHelp with tag FORGOT_USERNAME_TAG; the map carries a
        // fixed "EN" language code, the email, the account number, IsForgotPassword as the string
        // "0", Type and RequestType 2, UtilityId 0 and an empty Reason.
        if (type == 1) {
            LoginViewModel loginViewModel = this.viewModel;
            if (loginViewModel == null) {
                Preconditions.throwUninitializedPropertyAccessException("loginHelpViewModel");
                throw null;
            }
            Objects.requireNonNull(loginViewModel);
            // Only email and account are checked here, since commentMessage is not sent for this
            // type.
            Preconditions.checkNotNullParameter(emailAddress, "emailAddress");
            Preconditions.checkNotNullParameter(accountNumber, "accountNumber");
            LoginScreenState state = loginViewModel.getState();
            Objects.requireNonNull(state);
            HashMap map = androidx.activity.KotlinHelpers.u("LanguageCode", "EN", "Email", emailAddress);
            map.put("IPAddress", AccountManager.AccountRepository.getIpAddress$default(AccountManager.INSTANCE, false, 1));
            map.put("IsForgotPassword", "0");
            map.put("IsShow", Boolean.FALSE);
            Integer twoValue = 2;
            map.put("Type", twoValue);
            map.put("UtilityAccountNumber", accountNumber);
            map.put("Reason", "");
            map.put("UtilityId", zeroValue);
            map.put("RequestType", twoValue);
            ApiClient.request$default(state, "UserLogin/GetLoginHelp", "FORGOT_USERNAME_TAG", map, null, null, false, false, 0, null, false, 1016, null);
            return;
        }
        // Type 2 uses the same endpoint with tag FORGOT_PASSWORD_TAG; unlike type 1 it sets a
        // lowercase "type" key, sends IsForgotPassword as the integer 1 rather than a string, uses
        // RequestType 1 and has no UtilityId or Reason.
        if (type == 2) {
            LoginViewModel loginViewModel2 = this.viewModel;
            if (loginViewModel2 == null) {
                Preconditions.throwUninitializedPropertyAccessException("loginHelpViewModel");
                throw null;
            }
            Objects.requireNonNull(loginViewModel2);
            Preconditions.checkNotNullParameter(emailAddress, "emailAddress");
            Preconditions.checkNotNullParameter(accountNumber, "accountNumber");
            LoginScreenState state2 = loginViewModel2.getState();
            Objects.requireNonNull(state2);
            HashMap map2 = androidx.activity.KotlinHelpers.t("LanguageCode", "EN");
            Integer oneValue = 1;
            map2.put("type", oneValue);
            map2.put("Email", emailAddress);
            map2.put("IPAddress", AccountManager.AccountRepository.getIpAddress$default(AccountManager.INSTANCE, false, 1));
            map2.put("IsForgotPassword", oneValue);
            map2.put("IsShow", Boolean.FALSE);
            map2.put("UtilityAccountNumber", accountNumber);
            map2.put("RequestType", oneValue);
            ApiClient.request$default(state2, "UserLogin/GetLoginHelp", "FORGOT_PASSWORD_TAG", map2, null, null, false, false, 0, null, false, 1016, null);
            return;
        }
        // Any helpType outside 1 to 3 ends here without a request, though the values are already
        // stored and the errors cleared.
        if (type != 3) {
            return;
        }
        LoginViewModel loginViewModel3 = this.viewModel;
        if (loginViewModel3 == null) {
            Preconditions.throwUninitializedPropertyAccessException("loginHelpViewModel");
            throw null;
        }
        // Type 3 posts to UserLogin/CreateUserNotification with tag PROBLEM_SIGN_IN, and this is
        // the only branch that also checks commentMessage.
        String endpoint = "UserLogin/CreateUserNotification";
        String tag = "PROBLEM_SIGN_IN";
        Objects.requireNonNull(loginViewModel3);
        Preconditions.checkNotNullParameter(emailAddress, "emailAddress");
        Preconditions.checkNotNullParameter(accountNumber, "accountNumber");
        Preconditions.checkNotNullParameter(commentMessage, "commentMessage");
        LoginScreenState state3 = loginViewModel3.getState();
        Objects.requireNonNull(state3);
        HashMap map3 = new HashMap();
        // Unlike types 1 and 2, the language code comes from the stored preference, falling back
        // to "EN"; the comment goes in as MessageBody, with PlaceHolderId 6 and RequestType 0.
        map3.put("LanguageCode", (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        map3.put("Email", emailAddress);
        map3.put("IsShow", Boolean.FALSE);
        map3.put("MessageBody", commentMessage);
        map3.put("UtilityAccountNumber", accountNumber);
        map3.put("PlaceHolderId", 6);
        map3.put("RequestType", zeroValue);
        ApiClient.request$default(state3, endpoint, tag, map3, null, null, false, false, 0, null, false, 1016, null);
    }

    /**
     * Shows a success dialog whose message and image come from the caller; when the dialog
     * completes, the hosting activity is finished.
     */
    public final void showSuccessDialog(String imageUrl, String message) {
        // Does nothing when the fragment is not attached to a context.
        if (getContext() != null) {
            AlertBuilder builder = new AlertBuilder();
            builder.setTitle(getResString(R.string.ML_LOGIN_HELPER_SUCCESS));
            builder.setMessage(message);
            String string = getString(R.string.scm_check);
            Preconditions.checkNotNullExpressionValue(string, "getString(R.string.scm_check)");
            builder.icon = string;
            builder.buttonText = getResString(R.string.ML_RETURN_TO_LOGIN);
            AlertBuilder.setImageUrl$default(builder, imageUrl, 0, 2);
            // build() comes after every setting, since the Bundle it returns is what
            // SuccessDialogFragment receives as its arguments.
            Bundle bundleBuild = builder.build();
            FragmentManager childFragmentManager = getChildFragmentManager();
            // Runs when the dialog completes and finishes the activity hosting this fragment,
            // which closes the login help screen.
            DialogCompleteListener completeListener = new DialogCompleteListener() {
                @Override
                public void onComplete() {
                    Activity activity = LoginHelpFragment.this.getActivity();
                    Preconditions.checkNotNull(activity);
                    activity.finish();
                }
            };
            // The dialog is added through the child fragment manager, so it belongs to this
            // fragment; the tag names it within that manager.
            if (childFragmentManager != null) {
                SuccessDialogFragment successDialogFragment = new SuccessDialogFragment();
                successDialogFragment.setArguments(bundleBuild);
                // The listener is set as a field on the dialog, not placed in the arguments
                // Bundle.
                successDialogFragment.completeListener = completeListener;
                successDialogFragment.show(childFragmentManager, "SuccessDialogFragment");
            }
        }
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the same LoginViewModel is returned across configuration
        // changes until the fragment is finally destroyed; this must run before observeViewModel
        // and submitLoginHelpRequest.
        this.viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
    }

    @Override
    public void clearViewCache() {
        // Empties the id-to-view map, so later lookups go back to findViewById.
        this.viewCache.clear();
    }

    /**
     * Returns the cached View for an id, otherwise searches the fragment's root view and caches a
     * hit; null is returned, and not cached, when there is no root view yet or the id is absent,
     * so a later call tries again.
     */
    public View findViewCached(int id) {
        View view = this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(id)) == null) {
                return null;
            }
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
