/*
 * Shows setup steps for linking one of three thermostat kinds and collects an authorization pin.
 * The kind is picked from the deviceName of a JSON text passed in the fragment arguments. After
 * the view is created, the fragment labels its buttons, builds the pin form field and sends the
 * thermostat URL request through the view model's module. Five LiveData streams of the view model
 * are observed with this fragment as lifecycle owner. setupDeviceInstructions fills the title,
 * picture and numbered steps, testing for Nest, then Honeywell, and otherwise using Ecobee. Views
 * are reached through findCachedView, whose map is emptied when the view is destroyed.
 */
package app.thermostat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import resources.ResourceStrings;

import listeners.ThermostatClickListener;
import app.fonticon.FormField;
import app.notification.preference.ErrorHandler;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.validation.ValidationResult;
import validation.RequiredValidator;

import observer.ObserverCallback;

import compat.ColorResources;

import prefs.AppPreferences;

import kotlin.text.StringsKt;

import json.JsonObject;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import tasks.LanguageLoadTask;

import account.AccountViewModel;

import app.efficiency.FragmentObserver;
import callbacks.PaperlessSetupFragment;

import language.LanguageCache;

import viewmodel.ThermostatViewModel;

import thermostat.ThermostatModule;

import utils.AccountManager;
import app.util.StringUtils;

import network.ApiClient;

import logging.ErrorLogger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Fields are public and mutable. The three URL strings start empty, so a Learn More link built
 * before they are assigned has an empty href.
 */
public final class SelectThermostatFragment extends BaseFragment {

    /**
     * JSON object text from the SELECTED_THERMOSTATE_KEY argument; only its deviceName key is
     * read. It stays null when the fragment has no arguments.
     */
    public String selectedThermostat;
    public String honeywellUrl = "";
    public String nestUrl = "";
    public String ecobeeUrl = "";
    /**
     * Assigned by initViewModel. Every use checks it for null, so nothing is observed or requested
     * while it is unset.
     */
    public ThermostatViewModel viewModel;
    /**
     * Built in onViewCreated only when a Context is available, and wraps the authorizationPin
     * field. The Honeywell branch clears it and replaces its label and validator.
     */
    public FormField pinDialog;
    /**
     * Blank final assigned once in the static block, so its value is 0.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Maps view ids to views already found under the fragment's root. findCachedView fills it, and
     * it is emptied on view destruction and by clearViewCache.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public ToolbarConfig createInstructions() {
        return BaseFragment.createToolbarConfig$default(this, StringsKt.contains(new JsonObject(selectedThermostat).optString("deviceName", ""), "Nest", false) ? getStringRes(com.pelnelio.columbia.R.string.ML_NestInstructions) : StringsKt.contains(new JsonObject(selectedThermostat).optString("deviceName", ""), "Honeywell", false) ? getStringRes(com.pelnelio.columbia.R.string.ML_HoneywellInstructions) : getStringRes(com.pelnelio.columbia.R.string.ML_EcobeeInstructions), null, null, false, 14, null);
    }

    @Override
    public void observeViewModel() {
        LiveData urlData;
        LiveData ThermostatTokenData;
        LiveData tokenErrorData;
        LiveData ThermostatErrorTokenData;
        LiveData accountData;

        ThermostatViewModel postData = viewModel;
        if (postData != null) {
            if ((urlData = postData.urlLiveData) != null) {
                urlData.observe(this, new ThermostatObserver(this, 0));
            }
        }

        postData = viewModel;
        if (postData != null) {
            if ((ThermostatTokenData = postData.tokenLiveData) != null) {
                ThermostatTokenData.observe(this, new PaperlessSetupFragment(this, 7));
            }
        }

        postData = viewModel;
        if (postData != null) {
            if ((tokenErrorData = postData.tokenErrorLiveData) != null) {
                tokenErrorData.observe(this, new FragmentObserver(this, 7));
            }
        }

        postData = viewModel;
        if (postData != null) {
            if ((ThermostatErrorTokenData = postData.errorLiveData) != null) {
                ThermostatErrorTokenData.observe(this, new ObserverCallback(this, 6));
            }
        }
        // The same view model is read through its AccountViewModel type to reach the account data
        // stream, which the assignment shows ThermostatViewModel is assignable to.
        AccountViewModel accountViewModel = viewModel;
        if (accountViewModel != null) {
            if ((accountData = accountViewModel.accountData) != null) {
                accountData.observe(this, new ThermostatObserver(this, 1));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(com.pelnelio.columbia.R.layout.select_thermostate_fragment, group, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after the superclass call, so findCachedView never returns a view from the
        // destroyed hierarchy once a new view is created.
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FormField formField;
        super.onViewCreated(view, bundle);

        // Without arguments, selectedThermostat keeps its previous value, which is null on a fresh
        // instance.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            selectedThermostat = arguments.getString("SELECTED_THERMOSTATE_KEY");
        }
        Button btn = (SCMButton) findCachedView(com.pelnelio.columbia.R.id.btnAddThermostat);
        String string = ResourceStrings.getString(com.pelnelio.columbia.R.string.ML_Notification_div_Next, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Language code from preferences, with "EN" passed as the fallback when none is stored.
        String language = (String) AppPreferences.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
        // Loads the translations once, waiting for them before the lookup
        if (LanguageCache.cache.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(language, 3);
            // The task runs on a one-thread executor. shutdown right after submit lets that task
            // finish but accepts no more, so the thread ends with it. future.get blocks the
            // calling thread until loading is done. An interrupt or task failure is only logged,
            // and the lookup below then runs on whatever the cache holds.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(task);
            executor.shutdown();
            try {
                future.get();
            } catch (InterruptedException ex) {
                ErrorLogger.log(ex);
            } catch (ExecutionException ex2) {
                ErrorLogger.log(ex2);
            }
        }
        // The cache is keyed by the resource text. A null or empty entry keeps that text, so an
        // untranslated label falls back to the resource string.
        String value = LanguageCache.cache.get(string);
        if (!StringUtils.isEmpty(value)) {
            string = value;
        }
        btn.setText(string);
        ((SCMButton) findCachedView(com.pelnelio.columbia.R.id.btnAddThermostat)).setOnClickListener(new ThermostatClickListener(this, 5));
        ((SCMButton) findCachedView(com.pelnelio.columbia.R.id.btnThermostatCancel)).setOnClickListener(new ErrorHandler(this, 29));
        // The pin field is set up only when the fragment is attached to a Context. Otherwise
        // pinDialog stays null, and the later null checks skip it.
        Context applicationContext = getContext();
        if (applicationContext != null) {
            ExSCMEditText editText = (ExSCMEditText) findCachedView(com.pelnelio.columbia.R.id.authorizationPin);
            formField = new FormField(applicationContext, editText);
            formField.setLabel(AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ml_AuthorisationPin));
            ValidationResult[] sensors = new ValidationResult[1];
            String s1 = AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ml_error_authorisation_pin);
            // A single required-field validator whose message is the authorisation pin error text.
            sensors[0] = new RequiredValidator(s1, true);
            formField.setValidations(sensors);
            pinDialog = formField;
        }
        // The URL request is sent last, after the button texts, listeners and form field are in
        // place.
        fetchThermostatUrl();
    }

    public final void fetchHoneywellToken(String pin) {
        // Shows progress, then sends pin as the Code parameter under the GET_HONEYWELL_TOKEN_NET
        // tag through the view model's module. Nothing is returned here, and the request is
        // skipped when the view model is null.
        showProgress();
        ThermostatViewModel thermostatViewModel = viewModel;
        if (thermostatViewModel != null) {
            ThermostatModule module = thermostatViewModel.getThermostatModule();
            ApiClient.request$default(module, "HoneyWell/GetTokenNet", "GET_HONEYWELL_TOKEN_NET", androidx.activity.KotlinHelpers.t("Code", pin), null, null, false, false, 0, null, false, 1016, null);
        }
    }

    public final void fetchThermostatUrl() {
        showProgress();
        ThermostatViewModel thermostatViewModel = viewModel;
        if (thermostatViewModel != null) {
            ThermostatModule module = thermostatViewModel.getThermostatModule();
            // Same request path as fetchHoneywellToken, but with an empty parameter map and its
            // own tag.
            ApiClient.request$default(module, "SmartHome/GetThermostatURL", "GET_THERMOSTAT_URL", new HashMap<>(), null, null, false, false, 0, null, false, 1016, null);
        }
    }

    @Override
    public void initViewModel() {
        // A provider scoped to this fragment returns the same view model instance for it across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(ThermostatViewModel.class);
    }

    /**
     * Fills the description, picture and numbered steps for the device named in deviceInfo, a JSON
     * object text read for its deviceName key. The movement method set first makes anchor tags in
     * the HTML texts clickable. A transparent highlight color stops a tapped link from staying
     * highlighted. pin is used only in the Ecobee step four.
     */
    public final void setupDeviceInstructions(String deviceInfo, String pin) {

        ((SCMTextView) findCachedView(com.pelnelio.columbia.R.id.tvTitleDesc)).setMovementMethod(LinkMovementMethod.getInstance());
        ((SCMTextView) findCachedView(com.pelnelio.columbia.R.id.tvTitleDesc)).setLinksClickable(true);
        ((SCMTextView) findCachedView(com.pelnelio.columbia.R.id.txt_instruction_one)).setMovementMethod(LinkMovementMethod.getInstance());
        ((SCMTextView) findCachedView(com.pelnelio.columbia.R.id.txt_instruction_one)).setHighlightColor(Color.TRANSPARENT);
        // Links are enabled on the two text views before this guard. So they are set even when the
        // method returns early because the fragment is detached or deviceInfo is null.
        FragmentActivity fragmentCurrentActivity = getActivity();
        if (fragmentCurrentActivity == null || deviceInfo == null) {
            return;
        }

        // Uses the same case-sensitive tests in the same order as createInstructions, so the
        // toolbar text and these steps name the same device.
        if (StringsKt.contains(new JsonObject(deviceInfo).optString("deviceName", ""), "Nest", false)) {
            ExSCMEditText editText = (ExSCMEditText) findCachedView(com.pelnelio.columbia.R.id.authorizationPin);
            // The Nest branch needs no pin, so the pin field is hidden here.
            StringUtils.hide(editText);
            Drawable drawable = ColorResources.drawables.getDrawable(fragmentCurrentActivity, com.pelnelio.columbia.R.drawable.nest);
            if (drawable != null) {
                SCMImageView imageView = (SCMImageView) findCachedView(com.pelnelio.columbia.R.id.imgDevice);
                SCMImageView.setImage$default(imageView, drawable, 0, 0, null, null, 30, null);
            }
            SCMTextView scmTextViewPin = (SCMTextView) findCachedView(com.pelnelio.columbia.R.id.tvTitleDesc);
            // The Learn More anchor points at nestUrl, and formatHtml turns the joined text into
            // styled text for the title.
            String scmEditTextPin = AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_ThermostatDetails_Nest) + "<a href='" + nestUrl + "'> " + AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_LearnMore) + " </a>";
            scmTextViewPin.setText(AccountManager.Companion.formatHtml(scmEditTextPin));
            SCMTextView txt_instruction_oneTxt = (SCMTextView) findCachedView(com.pelnelio.columbia.R.id.txt_instruction_one);
            // Step one ends in " here", and the link text passed below is the lowercased Click
            // string plus " here". That gives both the same ending. createLinkText also receives
            // the attachment colour and a NestLinkListener.
            String txt_instruction_oneInstruction = "1. " + AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_NestInstruction1) + " here";
            String rs = getStringRes(com.pelnelio.columbia.R.string.ML_Click).toLowerCase();

            CharSequence sub = StringUtils.createLinkText$default(txt_instruction_oneInstruction, rs + " here", ColorResources.ContextColorHelper.getColor(fragmentCurrentActivity, com.pelnelio.columbia.R.color.attachmentColor), false, false, new NestLinkListener(this), 12);
            txt_instruction_oneTxt.setText(sub);
            SCMTextView instruction_twoText = (SCMTextView) findCachedView(com.pelnelio.columbia.R.id.txt_instruction_two);
            instruction_twoText.setText("2. " + AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_NestInstruction2));
            SCMTextView instruction_threeText = (SCMTextView) findCachedView(com.pelnelio.columbia.R.id.txt_instruction_three);
            instruction_threeText.setText("3. " + AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_NestInstruction3));
            SCMTextView instruction_four = (SCMTextView) findCachedView(com.pelnelio.columbia.R.id.txt_instruction_four);
            instruction_four.setText("4. " + AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_NestInstruction4));
            SCMTextView txt_instruction_five = (SCMTextView) findCachedView(com.pelnelio.columbia.R.id.txt_instruction_five);
            // Step five goes through setInstructionText with its prefix instead of a plain
            // setText.
            ResourceStrings.setInstructionText("5. ", AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_NestInstruction5), txt_instruction_five);
            return;
        } else {
            if (StringsKt.contains(new JsonObject(deviceInfo).optString("deviceName", ""), "Honeywell", false)) {
                // Cleared first, then given the authorization token label and validator, which
                // replace the pin label and validator set in onViewCreated.
                FormField formError = pinDialog;
                if (formError != null) {
                    formError.clear();
                }
                FormField formField = pinDialog;
                if (formField != null) {
                    String label = ResourceStrings.getString(com.pelnelio.columbia.R.string.ML_AuthorizationToken, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    String language = (String) AppPreferences.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    // The same blocking load as in onViewCreated. It runs only while the cache is
                    // empty, so after one load, later lookups are plain map reads.
                    if (LanguageCache.cache.isEmpty()) {
                        LanguageLoadTask task = new LanguageLoadTask(language, 3);
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        Future future = executor.submit(task);
                        executor.shutdown();
                        try {
                            future.get();
                        } catch (InterruptedException ex) {
                            ErrorLogger.log(ex);
                        } catch (ExecutionException ex2) {
                            ErrorLogger.log(ex2);
                        }
                    }
                    String value = LanguageCache.cache.get(label);
                    if (!StringUtils.isEmpty(value)) {
                        label = value;
                    }
                    formField.setLabel(label);
                }
                FormField formField2 = pinDialog;
                if (formField2 != null) {
                    ValidationResult[] sensors2 = new ValidationResult[1];
                    String string1 = ResourceStrings.getString(com.pelnelio.columbia.R.string.ml_authorization_token_validation, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    String language2 = (String) AppPreferences.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    if (LanguageCache.cache.isEmpty()) {
                        LanguageLoadTask task = new LanguageLoadTask(language2, 3);
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        Future future = executor.submit(task);
                        executor.shutdown();
                        try {
                            future.get();
                        } catch (InterruptedException ex) {
                            ErrorLogger.log(ex);
                        } catch (ExecutionException ex2) {
                            ErrorLogger.log(ex2);
                        }
                    }
                    String value = LanguageCache.cache.get(string1);
                    if (!StringUtils.isEmpty(value)) {
                        string1 = value;
                    }
                    // Replaces the validator array, so the required rule now reports the token
                    // validation message.
                    sensors2[0] = new RequiredValidator(string1, true);
                    formField2.setValidations(sensors2);
                }

                ExSCMEditText scmTextEditViewAuthorizationPin = (ExSCMEditText) findCachedView(com.pelnelio.columbia.R.id.authorizationPin);
                // Shown explicitly, because an earlier Nest call on the same views may have hidden
                // it.
                StringUtils.show(scmTextEditViewAuthorizationPin);
                Drawable drawable2 = ColorResources.drawables.getDrawable(fragmentCurrentActivity, com.pelnelio.columbia.R.drawable.honeywell);
                if (drawable2 != null) {
                    SCMImageView imageView = (SCMImageView) findCachedView(com.pelnelio.columbia.R.id.imgDevice);
                    SCMImageView.setImage$default(imageView, drawable2, 0, 0, null, null, 30, null);
                }

                SCMTextView titleDescText = (SCMTextView) findCachedView(com.pelnelio.columbia.R.id.tvTitleDesc);
                String titleDescInstruction = AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_ThermostatDetails_Honeywell) + "<a href='" + honeywellUrl + "'> " + AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_LearnMore) + " </a>";
                titleDescText.setText(AccountManager.Companion.formatHtml(titleDescInstruction));
                SCMTextView honeywellInstructionTxt = (SCMTextView) findCachedView(com.pelnelio.columbia.R.id.txt_instruction_one);
                String honeywellInstructionOne = "1. " + AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_HoneywellInstruction1);
                // Here the link text is the lowercased Click Here string on its own, not built
                // from the step text.
                String honeywellBtnClickHere = getStringRes(com.pelnelio.columbia.R.string.ML_Click_Here).toLowerCase();
                CharSequence nestInstructionSubString = StringUtils.createLinkText$default(honeywellInstructionOne, honeywellBtnClickHere, ColorResources.ContextColorHelper.getColor(fragmentCurrentActivity, com.pelnelio.columbia.R.color.attachmentColor), false, false, new HoneywellLinkListener(this), 12);
                honeywellInstructionTxt.setText(nestInstructionSubString);
                SCMTextView honeywellPageableText2 = (SCMTextView) findCachedView(com.pelnelio.columbia.R.id.txt_instruction_two);
                honeywellPageableText2.setText("2. " + AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_HoneywellInstruction2));
                SCMTextView honeywellPageableText3 = (SCMTextView) findCachedView(com.pelnelio.columbia.R.id.txt_instruction_three);
                honeywellPageableText3.setText("3. " + AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_HoneywellInstruction3));
                SCMTextView honeywellnstruction_four = (SCMTextView) findCachedView(com.pelnelio.columbia.R.id.txt_instruction_four);
                honeywellnstruction_four.setText("4. " + AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_HoneywellInstruction4));
                SCMTextView honeywellInstructionStep5 = (SCMTextView) findCachedView(com.pelnelio.columbia.R.id.txt_instruction_five);
                ResourceStrings.setInstructionText("5. ", AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_HoneywellInstruction5), honeywellInstructionStep5);
                return;
            }
            // Any deviceName without Nest or Honeywell, including "", reaches this Ecobee branch.
            ExSCMEditText nullValidation = (ExSCMEditText) findCachedView(com.pelnelio.columbia.R.id.authorizationPin);
            StringUtils.show(nullValidation);
            Drawable drawable3 = ColorResources.drawables.getDrawable(fragmentCurrentActivity, com.pelnelio.columbia.R.drawable.ecobee_thermo);
            if (drawable3 != null) {
                SCMImageView imageView = (SCMImageView) findCachedView(com.pelnelio.columbia.R.id.imgDevice);
                SCMImageView.setImage$default(imageView, drawable3, 0, 0, null, null, 30, null);
            }
            SCMTextView scmEditTextEcobee = (SCMTextView) findCachedView(com.pelnelio.columbia.R.id.tvTitleDesc);
            String scmEditEcobeeLine = AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_ThermostatDetails_Ecobee) + "<a href='" + ecobeeUrl + "'> " + AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_LearnMore) + " </a>";
            scmEditTextEcobee.setText(AccountManager.Companion.formatHtml(scmEditEcobeeLine));
            SCMTextView mlSpannableText = (SCMTextView) findCachedView(com.pelnelio.columbia.R.id.txt_instruction_one);
            String mlSpannableStringOne = "1. " + AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_EcobeeUnAuthorized);
            String getEcobeeStringResult = AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_EcobeeUnAuthorized);
            // The link part is the tail of ML_EcobeeUnAuthorized from its first "http". If "http"
            // starts at index 12, substring(12) keeps characters 12 to the end, which are then
            // lowercased. The text must contain "http": indexOf would return -1, and substring(-1)
            // throws.
            int intValue = StringsKt.indexOf(getEcobeeStringResult, "http", 0, false);
            String getEcobeeStringLower = AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_EcobeeUnAuthorized).substring(intValue);
            String toLowerOne = getEcobeeStringLower.toLowerCase();
            CharSequence mlTxtSpannable = StringUtils.createLinkText$default(mlSpannableStringOne, toLowerOne, ColorResources.ContextColorHelper.getColor(fragmentCurrentActivity, com.pelnelio.columbia.R.color.attachmentColor), false, false, new EcobeeLinkListener(this), 12);
            mlSpannableText.setText(mlTxtSpannable);
            SCMTextView mlSpannableStringTwo = (SCMTextView) findCachedView(com.pelnelio.columbia.R.id.txt_instruction_two);
            mlSpannableStringTwo.setText("2. " + AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_NestInstruction2));
            SCMTextView mlSpannableStringThree = (SCMTextView) findCachedView(com.pelnelio.columbia.R.id.txt_instruction_three);
            String postLoginString = AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_PostLoginMessage);
            mlSpannableStringThree.setText("3. " + postLoginString);

            String enterString = AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_Enterkey);
            String apps = AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_InApps);

            // pin goes inside bold tags between single quotes, so step four shows the key to
            // enter. A null pin would appear as the word null.
            String mlInstruction4Subtext = (enterString) + "<b>" +
                    " '" + (pin) + "'" + (" </b>") + (apps);
            SCMTextView mlInstruction4Text = (SCMTextView) findCachedView(com.pelnelio.columbia.R.id.txt_instruction_four);
            mlInstruction4Text.setText("4. " + AccountManager.Companion.formatHtml(mlInstruction4Subtext));
            SCMTextView mlInstruction5Txt = (SCMTextView) findCachedView(com.pelnelio.columbia.R.id.txt_instruction_five);
            mlInstruction5Txt.setText("5. " + AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_AuthorizationClick));
            // Only this branch fills steps six and seven. The Nest and Honeywell branches leave
            // those views as they were.
            SCMTextView mlInstruction6Txt = (SCMTextView) findCachedView(com.pelnelio.columbia.R.id.txt_instruction_six);
            String authKey = AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_KeyAuthorised);
            mlInstruction6Txt.setText("6. " + authKey);
            SCMTextView mlInstructionSevenTxt = (SCMTextView) findCachedView(com.pelnelio.columbia.R.id.txt_instruction_seven);
            ResourceStrings.setInstructionText("7. ", AccountManager.Companion.getString(com.pelnelio.columbia.R.string.ML_SmartHome_Revisit), mlInstructionSevenTxt);
            return;
        }
    }

    @Override
    public void clearViewCache() {
        // Lets the base class empty the cache as well; findCachedView refills it on demand.
        viewCache.clear();
    }

    /**
     * Returns the cached view if present. Otherwise it searches under getView() and caches only a
     * view it found. Misses are not cached, so a later call for the same id searches again.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = viewCache;
        View view;
        View v = map.get(i);
        if (v == null) {
            View root = getView();
            // getView() is null before onCreateView returns and after the view is destroyed, so
            // lookups then return null.
            if (root == null) {

                view = null;
            } else {
                view = root.findViewById(i);
                if (view == null) {

                    view = null;
                } else {
                    map.put(i, view);
                }
            }
        } else {
            view = v;
        }

        return view;
    }
}
