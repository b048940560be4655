/*
 * Drives the sign-in screen: it builds the username and password form, localizes labels, wires the
 * footer links and biometric button, and turns string tags into network requests. onCreate lays
 * out everything and ends with dispatchRequest("GET_MAINTENANCE_TAG"), which runs checkMaintenance
 * and then restoreRememberedLogin, which may click the biometric button on its own. The login
 * button path runs validateCredentials, which stores the chosen userName and password in fields
 * and then dispatches "IL-CX_022" to post them. Responses come back through the LiveData observers
 * that observeViewModels registers. loginViewModel and serviceAccountsViewModel must be assigned
 * by initViewModels before any of this runs, since every read of them throws when they are unset.
 */
package com.pelnelio.scm.module.login.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountDetails;


import app.observers2.BaseActivity;

import biometric.BiometricCallback;
import biometric.BiometricHelper;

import bottomsheet.BottomSheetCallback;
import app.dialogs.BottomSheetDialogs;

import chat.ChatSessionHelper;

import app.util.Preconditions;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

import decoration.SpacingItemDecoration;

import app.fonticon.FormField;

import forms.ValidatorFactory;

import app.validation2.ActionSheetBuilder;
import app.validation2.ValidationBuilder;

import kotlin.Unit;

import language.LanguageOption;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import logging.ErrorLogger;

import loginlisteners.ActionClickListener;
import loginlisteners.ActivityCallback;
import loginlisteners.AuthCallback;
import loginlisteners.ErrorObserver;
import loginlisteners.FaqClickListener;
import loginlisteners.LoginClickListener;
import loginlisteners.MessageObserver;
import loginlisteners.NavigationClickListener;
import loginlisteners.ResultObserver;
import loginlisteners.StateObserver;

import loginrepo.RequestContext;

import loginvm.LoginViewModel;

import app.dialogs.MaintenanceDialogFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

import billing.AccountInfo;
import app.maintenance.MaintenanceResponse;

import network.ApiClient;

import observers.AccountInfoObserver;

import prefs.AppPreferences;


import fragments.FragmentListUtils;


import app.account2.AccountViewModel;


import resources.ResourceStrings;

import app.billing4.SupportClickAction;

import tasks.CustomerInfoTask;
import loaders.LocationLoader;
import tasks.PaymentModeFetcher;

import text.StringChecks;
import kotlin.text.StringsKt;


import utils.AccountManager;
import app.util.DialogHelper;
import util.OptionPair;
import util.OptionSelectListener;
import app.util.SessionManager;
import app.util.StringUtils;

import validation.RequiredValidator;

import app.validation.ValidationResult;

import app.account.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class LoginActivity extends BaseActivity {
    /**
     * Shared NavigationArgs instance that createBundle passes to buildArguments$default; its
     * constructor ignores its argument.
     */
    public static final LoginActivity.NavigationArgs Companion = new LoginActivity.NavigationArgs(null);
    /**
     * Set in onCreate around the touchID radio button and an AuthCallback; its BiometricPrompt is
     * assigned before start() is called.
     */
    public BiometricHelper biometricHelper;
    /**
     * Assigned by initViewModels; it supplies the request context for every tagged call and the
     * LiveData fields that observeViewModels watches.
     */
    public LoginViewModel loginViewModel;
    /**
     * Assigned by initViewModels; dispatchRequest uses it only for "IL-CX_042", and its
     * linked-accounts and error LiveData are observed.
     */
    public AccountViewModel serviceAccountsViewModel;
    /**
     * Built in onCreate around eltUsername and null until then; restoreRememberedLogin writes the
     * saved login id into it, and validateCredentials reads its text and validationBuilder.
     */
    public FormField usernameField;
    /**
     * Built in onCreate around eltPassword; validateCredentials adds its validationBuilder only
     * when a stored password cannot stand in for a typed one.
     */
    public FormField passwordField;
    public boolean isLoginInProgress;
    /**
     * Lazily filled by getCachedView, keyed by view id, so each findViewById runs at most once per
     * id that resolves.
     */
    public Map<Integer, View> viewCache;
    /**
     * Empty until the Firebase Messaging token task succeeds; it is sent as Deviceid by
     * "LOGIN_AUTH_TAG", so a request made before the token arrives or after a failed fetch sends
     * an empty Deviceid.
     */
    public String pushToken = "";
    /**
     * Set only by the onValid callback in validateCredentials; dispatchRequest trims it before
     * sending.
     */
    public String userName = "";
    /**
     * Set in onValid to the typed password, or to the stored secure password when none was typed;
     * trimmed before sending.
     */
    public String password = "";
    /**
     * Column count shared by the bottom grid's GridLayoutManager and its SpacingItemDecoration, so
     * both stay at 2 together.
     */
    public final int spanCount;

    public LoginActivity() {
        super();
        viewCache = new LinkedHashMap<>();
        spanCount = 2;
    }

    @Override
    public void hideLoader() {
        // The loader hook here only hands this activity to ChatSessionHelper.closeChat.
        ChatSessionHelper.closeChat(this);
    }

    /**
     * Runs only when the "isrememberme" preference is set: it fills the username from "loginid",
     * ticks remember-me, and may start the biometric login by itself.
     */
    public final void restoreRememberedLogin() {
        if (AppPreferences.getBoolean("isrememberme")) {
            FormField formField = usernameField;
            // Guards the case where usernameField has not been built yet, in which case the
            // username is simply not filled.
            if (formField != null) {
                String loginId = AppPreferences.getString("loginid");
                formField.editText.setText(loginId);
            }
            ((SCMCheckBox) getCachedView(R.id.cb_remember_me)).setChecked(true);
            // Auto-starts biometric login only when "TOUCHENABBLED" is set and both the saved
            // login id and the saved secure password are non-blank; if either is blank, the user
            // has to press the button.
            if (AppPreferences.getBoolean("TOUCHENABBLED")
                    && !StringChecks.isNullOrBlank(AppPreferences.getString("loginid"))
                    && !StringChecks.isNullOrBlank(AppPreferences.getSecureString("password"))) {
                RadioButton touchIdButton = (SCMRadioButton) getCachedView(R.id.touchID);
                if (touchIdButton != null) {
                    // performClick runs the LoginClickListener attached to touchID in onCreate,
                    // just as a tap would.
                    touchIdButton.performClick();
                }
            }
        }
    }

    /**
     * Picks one of two paths by the IS_FROM_SPLASH extra: without it the view model fetches
     * maintenance status asynchronously, and with it the status is loaded right here, blocking the
     * caller. Either way the remembered login is restored, at once or after the maintenance dialog
     * closes.
     */
    public final void checkMaintenance() {
        Intent intent = getIntent();
        // Stays null unless a maintenance response arrived, so the fallback at the end restores
        // the remembered login when the load failed or gave nothing.
        Unit handled = null;
        // The extra defaults to false, and a missing intent passes null into StringUtils.isTrue;
        // only a true extra selects the synchronous path below.
        if (!StringUtils.isTrue(intent != null ? Boolean.valueOf(intent.getBooleanExtra("com.pelnelio.scm.IS_FROM_SPLASH", false)) : null)) {
            ChatSessionHelper.closeChat(this);
            LoginViewModel loginViewModel = this.loginViewModel;
            if (loginViewModel == null) {
                Preconditions.throwUninitializedProperty("loginViewModel");
                throw null;
            }
            // Sends "GET_MAINTENANCE_TAG" with an empty payload; the reply arrives on
            // maintenanceLiveData, not here.
            loginViewModel.apiRequests.getValue().request("GET_MAINTENANCE_TAG", "");
        } else {
            java.util.concurrent.Callable loader = LocationLoader.maintenance;
            // A fresh single-thread executor per call; shutdown right after submit lets the
            // submitted task finish and then releases the thread.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(loader);
            service.shutdown();
            Object result;
            try {
                // Blocks until the loader finishes; an interruption or a failure inside the loader
                // is logged and treated as no response.
                result = future.get();
            } catch (InterruptedException exception) {
                ErrorLogger.log(exception);
                result = null;
            } catch (ExecutionException exception) {
                ErrorLogger.log(exception);
                result = null;
            }
            MaintenanceResponse maintenanceResponse = (MaintenanceResponse) result;
            if (maintenanceResponse != null) {
                // While under maintenance, restoring the remembered login waits until the dialog
                // is dismissed; otherwise it happens immediately.
                if (maintenanceResponse.underMaintenance) {
                    showMaintenanceDialog(new MaintenanceDialogFragment.DismissListener() {
                        @Override
                        public void onDismiss() {
                            LoginActivity.this.restoreRememberedLogin();
                        }
                    }, maintenanceResponse);
                } else {
                    restoreRememberedLogin();
                }
                handled = Unit.INSTANCE;
            }
            // No response (null result or failed load) still restores the remembered login, so a
            // failed check does not block sign-in here.
            if (handled == null) {
                restoreRememberedLogin();
            }
        }
    }

    /**
     * Routes a tag string to its request and first closes any chat session; unknown tags do
     * nothing. Tags "IL-CX_022", "IL-CX_023" and "LOGIN_AUTH_TAG" go through the login view
     * model's RequestContext, "IL-CX_042" goes to the accounts view model, and the rest run local
     * work first.
     */
    public final void dispatchRequest(String tag) {
        ChatSessionHelper.closeChat(this);
        // Holds the CustomerInfoTask result for "LOGIN_AUTH_TAG"; it stays null when that task
        // fails.
        Object result = null;
        switch (tag) {
            case "GET_MAINTENANCE_TAG":
                // Does not send anything itself; checkMaintenance decides between the async
                // request and the blocking load.
                checkMaintenance();
                break;
            // Sent by validateCredentials once both fields pass its blank checks; the reply
            // arrives through the view model's observers.
            case "IL-CX_022":
                {
                    LoginViewModel loginViewModel = this.loginViewModel;
                    if (loginViewModel == null) {
                        Preconditions.throwUninitializedProperty("loginViewModel");
                        throw null;
                    }
                    String trimmedPassword = StringsKt.trim(password).toString();
                    String trimmedUserName = StringsKt.trim(userName).toString();
                    RequestContext requestContext = loginViewModel.getRequestContext();
                    HashMap map = new HashMap<>();
                    map.put("password", trimmedPassword);
                    map.put("username", trimmedUserName);
                    ApiClient.post$default(requestContext, "https://utility-api.example/cisapi/api/v1/login", "IL-CX_022",
                            map, null, null, false, false, 0, null, false, 1016, null);
                    break;
                }
            // Sends a GET whose only parameter, "ldc", comes from AccountManager.getLdcCode(true).
            case "IL-CX_023":
                {
                    LoginViewModel loginViewModel = this.loginViewModel;
                    if (loginViewModel == null) {
                        Preconditions.throwUninitializedProperty("loginViewModel");
                        throw null;
                    }
                    RequestContext requestContext = loginViewModel.getRequestContext();
                    HashMap map = new HashMap<>();
                    map.put("ldc", AccountManager.INSTANCE.getLdcCode(true));
                    ApiClient.get$default(requestContext, "https://utility-api.example/cisapi/api/v1/accountme",
                            "IL-CX_023", map, false, false, 0, null, false, 248, null);
                    break;
                }
            case "IL-CX_042":
                {
                    // Hands off to AccountViewModel.fetchLinkedAccounts; the result arrives on
                    // linkedAccountsLiveData, which observeViewModels watches.
                    AccountViewModel accountViewModel = serviceAccountsViewModel;
                    if (accountViewModel == null) {
                        Preconditions.throwUninitializedProperty("serviceAccountsViewModel");
                        throw null;
                    }
                    accountViewModel.fetchLinkedAccounts();
                    break;
                }
            // Builds the login payload from the trimmed credentials, the push token, an IP address
            // from AccountManager, the "multilingualupdate" preference (sent under two keys), and
            // a time offset. LanguageCode is fixed to "EN", SessionCode is empty and LoginMode is
            // "1".
            case "LOGIN_AUTH_TAG":
                {
                    LoginViewModel loginViewModel = this.loginViewModel;
                    if (loginViewModel == null) {
                        Preconditions.throwUninitializedProperty("loginViewModel");
                        throw null;
                    }
                    String trimmedUserName = StringsKt.trim(userName).toString();
                    String trimmedPassword = StringsKt.trim(password).toString();
                    String token = pushToken;
                    HashMap map = new HashMap<>();
                    map.put("UserId", trimmedUserName);
                    map.put("Deviceid", token);
                    map.put("IPAddress", AccountManager.AccountRepository.getIpAddress$default(AccountManager.INSTANCE, false, 1));
                    map.put("UpdatedDate", AppPreferences.getString("multilingualupdate"));
                    CustomerInfoTask customerInfoTask = new CustomerInfoTask(0);
                    // Blocks on CustomerInfoTask through a one-off single-thread executor; when
                    // called from onCreate or a click handler, this wait happens on the main
                    // thread.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(customerInfoTask);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException exception) {
                        ErrorLogger.log(exception);
                    } catch (ExecutionException exception) {
                        ErrorLogger.log(exception);
                    }
                    AccountInfo accountInfo = (AccountInfo) result;
                    // With no AccountInfo, TimeOffSet is left out of the map instead of being sent
                    // empty.
                    if (accountInfo != null) {
                        map.put("TimeOffSet", accountInfo.getTimeOffset());
                    }
                    map.put("LUpdHideShow", AppPreferences.getString("multilingualupdate"));
                    map.put("LanguageCode", "EN");
                    map.put("SessionCode", "");
                    map.put("password", trimmedPassword);
                    map.put("LoginMode", "1");
                    RequestContext requestContext = loginViewModel.getRequestContext();
                    ApiClient.post$default(requestContext, "UserLogin/ValidateUserLogin", "LOGIN_AUTH_TAG", map, null, null,
                            false, false, 0, null, false, 1016, null);
                    break;
                }
            case "GET_ACCOUNT_ADDRESS_TAG":
                {
                    // Blocks on PaymentModeFetcher the same way; only a non-null AccountDetails
                    // leads to a request, otherwise this tag sends nothing.
                    PaymentModeFetcher fetcher = PaymentModeFetcher.INSTANCE;
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(fetcher);
                    service.shutdown();
                    Object fetched;
                    try {
                        fetched = future.get();
                    } catch (InterruptedException exception) {
                        ErrorLogger.log(exception);
                        fetched = null;
                    } catch (ExecutionException exception) {
                        ErrorLogger.log(exception);
                        fetched = null;
                    }
                    AccountDetails accountDetails = (AccountDetails) fetched;
                    if (accountDetails != null) {
                        LoginViewModel loginViewModel = this.loginViewModel;
                        if (loginViewModel == null) {
                            Preconditions.throwUninitializedProperty("loginViewModel");
                            throw null;
                        }
                        String userId = accountDetails.userId;
                        // Passes the fetched user id as the request payload under the same tag.
                        loginViewModel.getRequestContext().request("GET_ACCOUNT_ADDRESS_TAG", userId);
                    }
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Shows a bottom sheet of SessionManager.languageList with the saved language preselected; a
     * null or empty list shows nothing. Dismissing the sheet reruns this activity's onResume code,
     * which resets the session and reapplies the status bar colors.
     */
    public final void showLanguagePicker() {
        BottomSheetCallback dismissCallback = new BottomSheetCallback() {
            @Override
            public void onDismissed() {
                LoginActivity.this.onResume();
            }
        };
        ArrayList<LanguageOption> languages = SessionManager.languageList;
        int i = 0;
        if (languages != null && !languages.isEmpty()) {
            OptionItemImpl selectedItem = null;
            // The saved language code falls back to "EN" when the preference is absent.
            String languageCode = (String) AppPreferences.getStringOrDefault$default("com.pelnelio.scm.language_code", "EN", null, 4);
            String[] localLangStrings = new String[languages.size()];
            ArrayList<OptionItem> items = new ArrayList<>();
            int size = languages.size();
            for (; i < size; i++) {
                localLangStrings[i] = languages.get(i).toString();
                // Each entry carries the language's code and name; the sheet's selection listener
                // receives these items.
                OptionItemImpl item = new OptionItemImpl(languages.get(i).code, languages.get(i).name, null, false, 12);
                items.add(item);
                // Matching ignores case, so a saved "en" selects an item with code "EN"; with
                // several matches the last one wins, and with none no item is preselected.
                if (StringChecks.equalsIgnoreCase(languageCode, languages.get(i).code, true)) {
                    selectedItem = item;
                }
            }
            // OptionSelectListener receives the chosen item with this activity as its context.
            OptionSelectListener selectListener = new OptionSelectListener(this);
            BottomSheetDialogs.BottomSheetBuilder builder = new BottomSheetDialogs.BottomSheetBuilder();
            String title = ResourceStrings.getString(R.string.ML_Select_Language,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String cacheLanguage = (String) AppPreferences.getStringOrDefault$default("com.pelnelio.scm.language_code", "EN", null, 4);
            // Shared localization step: if LanguageCache.cache is empty, a LanguageLoadTask for
            // the saved code runs and the caller waits for it, with failures only logged. The
            // lookup below reads the cache, keyed by the resource text, and a non-blank entry
            // replaces that text. The same steps recur for each localized message in this file.
            if (LanguageCache.cache.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(cacheLanguage, 3);
                Object loaded = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                service.shutdown();
                try {
                    loaded = future.get();
                } catch (InterruptedException exception) {
                    ErrorLogger.log(exception);
                } catch (ExecutionException exception) {
                    ErrorLogger.log(exception);
                }
                List languageStrings = (List) loaded;
            }
            // If no non-blank translation exists for the title, the resource string from above is
            // kept.
            String localizedTitle = LanguageCache.cache.get(title);
            if (!StringUtils.isBlank(localizedTitle)) {
                title = localizedTitle;
            }
            builder.setTitle(title);
            // The dismiss callback is passed here, so onResume reruns whenever the sheet closes.
            builder.setItems(items, selectListener, selectedItem, dismissCallback);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            builder.show(supportFragmentManager);
        }
    }

    /**
     * Validates the form and then resolves which credentials to send. isTouchLogin lets a stored
     * password replace a typed one, and the actual blank checks and the dispatch happen in onValid
     * after the validator accepts.
     */
    public final void validateCredentials(boolean isTouchLogin) {
        // Stored credentials are read first so that a touch login can compare the typed username
        // against them.
        String savedLoginId = AppPreferences.getString("loginid");
        String savedPassword = AppPreferences.getSecureString("password");
        FormField userField = usernameField;
        CharSequence userText;
        String userValue;
        if (userField != null && (userText = userField.getText()) != null) {
            userValue = userText.toString();
        } else {
            userValue = null;
        }
        // A missing field or null text becomes "", so the later comparisons never see null.
        String enteredUserName = StringUtils.nullToEmpty(userValue);
        FormField passField = passwordField;
        CharSequence passText;
        String passValue;
        if (passField != null && (passText = passField.getText()) != null) {
            passValue = passText.toString();
        } else {
            passValue = null;
        }
        String enteredPassword = StringUtils.nullToEmpty(passValue);
        // The username check is always included. For example, with touch login, a stored password,
        // an empty password box and the typed username equal to the stored login id, only the
        // username is validated; typing any password or changing the username adds the password
        // check back.
        ArrayList<ValidationBuilder> validations = new ArrayList<>();
        validations.add(usernameField.validationBuilder);
        // Stored credentials allow a biometric login without typing the password
        if (!isTouchLogin || StringUtils.isBlank(savedPassword) || StringUtils.isNotBlank(enteredPassword)
                || !Objects.equals(savedLoginId, enteredUserName)) {
            validations.add(passwordField.validationBuilder);
        }
        Context applicationContext = getApplicationContext();
        // The validator is built on the application context, and its callback is set before
        // validate runs.
        ActionSheetBuilder validator = ValidatorFactory.create(applicationContext, "applicationContext", applicationContext, null);
        validator.setCallback(new ActionSheetBuilder.FormValidationCallback() {
            @Override
            public void onValid(List<String> values) {
                LoginActivity activity = LoginActivity.this;
                String newUserName = enteredUserName;
                String typedPassword = enteredPassword;
                // A blank typed password is replaced by the stored secure password: typed "" with
                // stored "abc" gives "abc", while typed "xyz" gives "xyz" whatever is stored.
                if (!StringUtils.isNotBlank(typedPassword)) {
                    typedPassword = null;
                }
                String newPassword = typedPassword == null ? savedPassword : typedPassword;
                activity.userName = newUserName;
                activity.password = newPassword;
                // Counts blank values, from 0 to 2: a blank username gives 1 and its message, and
                // a blank resolved password adds 1 and replaces the message. So one blank shows
                // that field's message, and two blanks show the combined message instead.
                int errorCount = 0;
                String message;
                if (StringUtils.isBlank(newUserName)) {
                    message = ResourceStrings.getString(R.string.Login_BlankUserID,
                            "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    String cacheLanguage = (String) AppPreferences.getStringOrDefault$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    if (LanguageCache.cache.isEmpty()) {
                        LanguageLoadTask loadTask = new LanguageLoadTask(cacheLanguage, 3);
                        Object loaded = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(loadTask);
                        service.shutdown();
                        try {
                            loaded = future.get();
                        } catch (InterruptedException exception) {
                            ErrorLogger.log(exception);
                        } catch (ExecutionException exception) {
                            ErrorLogger.log(exception);
                        }
                        List languageStrings = (List) loaded;
                    }
                    String localized = LanguageCache.cache.get(message);
                    if (!StringUtils.isBlank(localized)) {
                        message = localized;
                    }
                    errorCount = 1;
                } else {
                    message = "";
                }
                // Checks the resolved password, so a stored password fills this slot even when the
                // box is empty.
                if (StringUtils.isBlank(activity.password)) {
                    errorCount++;
                    message = ResourceStrings.getString(R.string.Login_BlankPassword,
                            "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    String cacheLanguage = (String) AppPreferences.getStringOrDefault$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    if (LanguageCache.cache.isEmpty()) {
                        LanguageLoadTask loadTask = new LanguageLoadTask(cacheLanguage, 3);
                        Object loaded = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(loadTask);
                        service.shutdown();
                        try {
                            loaded = future.get();
                        } catch (InterruptedException exception) {
                            ErrorLogger.log(exception);
                        } catch (ExecutionException exception) {
                            ErrorLogger.log(exception);
                        }
                        List languageStrings = (List) loaded;
                    }
                    String localized = LanguageCache.cache.get(message);
                    if (!StringUtils.isBlank(localized)) {
                        message = localized;
                    }
                }
                if (errorCount > 0) {
                    // Exactly one blank field: message already holds the localized text for
                    // whichever field was blank.
                    if (errorCount == 1) {
                        DialogHelper.DialogBuilder.show$default(DialogHelper.builder, message, activity, null, false, null,
                                null, null, null, null, null, false, 0.0F, false, 0, false, 32764);
                    } else {
                        // Both blank: neither single-field message is used; the combined message
                        // is localized and shown instead.
                        DialogHelper.DialogBuilder dialogBuilder = DialogHelper.builder;
                        String bothBlankMessage = ResourceStrings.getString(R.string.Login_BlankIDPassword,
                                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                        String cacheLanguage = (String) AppPreferences.getStringOrDefault$default("com.pelnelio.scm.language_code", "EN", null, 4);
                        if (LanguageCache.cache.isEmpty()) {
                            LanguageLoadTask loadTask = new LanguageLoadTask(cacheLanguage, 3);
                            Object loaded = new ArrayList<>(1);
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            Future future = service.submit(loadTask);
                            service.shutdown();
                            try {
                                loaded = future.get();
                            } catch (InterruptedException exception) {
                                ErrorLogger.log(exception);
                            } catch (ExecutionException exception) {
                                ErrorLogger.log(exception);
                            }
                            List languageStrings = (List) loaded;
                        }
                        String localized = LanguageCache.cache.get(bothBlankMessage);
                        if (!StringUtils.isBlank(localized)) {
                            bothBlankMessage = localized;
                        }
                        DialogHelper.DialogBuilder.show$default(dialogBuilder, bothBlankMessage, activity, null, false, null,
                                null, null, null, null, null, false, 0.0F, false, 0, false, 32764);
                    }
                } else {
                    // Both values are present, so the stored userName and password fields are now
                    // final and the login request goes out.
                    activity.dispatchRequest("IL-CX_022");
                }
            }

            @Override
            public void onInvalid(List<String> errors) {
            }
        });
        // Runs the collected validation builders; onValid carries the login forward.
        validator.validate(validations);
    }

    @Override
    public void observeViewModels() {
        // Each LiveData is observed with this activity as lifecycle owner, so observers only
        // receive updates while the activity is active and are removed when it is destroyed. The
        // numeric argument selects the handler inside each shared observer class. Every reread of
        // loginViewModel repeats the unset check.
        LoginViewModel loginViewModel = this.loginViewModel;
        if (loginViewModel == null) {
            Preconditions.throwUninitializedProperty("loginViewModel");
            throw null;
        }
        // Account info updates go to the shared AccountInfoObserver singleton instead of a
        // per-activity instance.
        loginViewModel.accountInfoLiveData.observe(this, AccountInfoObserver.INSTANCE);
        loginViewModel = this.loginViewModel;
        if (loginViewModel == null) {
            Preconditions.throwUninitializedProperty("loginViewModel");
            throw null;
        }
        // Maintenance results from the async path of checkMaintenance arrive here.
        loginViewModel.maintenanceLiveData.observe(this, new ResultObserver(this, 0));
        loginViewModel = this.loginViewModel;
        if (loginViewModel == null) {
            Preconditions.throwUninitializedProperty("loginViewModel");
            throw null;
        }
        // Results of the tagged login requests are delivered here.
        loginViewModel.loginResultLiveData.observe(this, new StateObserver(this, 0));
        loginViewModel = this.loginViewModel;
        if (loginViewModel == null) {
            Preconditions.throwUninitializedProperty("loginViewModel");
            throw null;
        }
        loginViewModel.ipResultLiveData.observe(this, new MessageObserver(this, 0));
        loginViewModel = this.loginViewModel;
        if (loginViewModel == null) {
            Preconditions.throwUninitializedProperty("loginViewModel");
            throw null;
        }
        loginViewModel.validateLoginLiveData.observe(this, new ErrorObserver(this, 0));
        loginViewModel = this.loginViewModel;
        if (loginViewModel == null) {
            Preconditions.throwUninitializedProperty("loginViewModel");
            throw null;
        }
        // Results of the "IL-CX_023" GET that dispatchRequest sends are delivered on
        // accountMeLiveData.
        loginViewModel.accountMeLiveData.observe(this, new ResultObserver(this, 1));
        loginViewModel = this.loginViewModel;
        if (loginViewModel == null) {
            Preconditions.throwUninitializedProperty("loginViewModel");
            throw null;
        }
        // Address results of the "GET_ACCOUNT_ADDRESS_TAG" request are delivered here.
        loginViewModel.accountAddressLiveData.observe(this, new StateObserver(this, 1));
        AccountViewModel accountViewModel = serviceAccountsViewModel;
        if (accountViewModel == null) {
            Preconditions.throwUninitializedProperty("serviceAccountsViewModel");
            throw null;
        }
        // Linked-account results of fetchLinkedAccounts ("IL-CX_042") are delivered here.
        accountViewModel.linkedAccountsLiveData.observe(this, new MessageObserver(this, 1));
        // Both view models report errors to the same observer
        ErrorObserver errorObserver = new ErrorObserver(this, 1);
        // Both reads go through BaseViewModel, where errorLiveData is declared.
        BaseViewModel loginBaseViewModel = this.loginViewModel;
        if (loginBaseViewModel == null) {
            Preconditions.throwUninitializedProperty("loginViewModel");
            throw null;
        }
        loginBaseViewModel.errorLiveData.observe(this, errorObserver);
        BaseViewModel accountsBaseViewModel = serviceAccountsViewModel;
        if (accountsBaseViewModel == null) {
            Preconditions.throwUninitializedProperty("serviceAccountsViewModel");
            throw null;
        }
        accountsBaseViewModel.errorLiveData.observe(this, errorObserver);
    }

    /**
     * Builds the whole screen in order: an optional timeout dialog, session and login-state reset,
     * label localization, biometric setup, the two form fields, footer links, the bottom grid and
     * the push token. The maintenance check is started last, so the fields exist before
     * restoreRememberedLogin can fill them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Set by createBundle(true) when the user was sent back after a session timeout; the
        // loader is hidden and a localized timeout dialog is shown before the rest of setup.
        if (getIntent().getBooleanExtra("com.pelnelio.scm.IS_SESSION_TIMEOUT", false)) {
            setLoading(false);
            DialogHelper.DialogBuilder dialogBuilder = DialogHelper.builder;
            String timeoutMessage = ResourceStrings.getString(R.string.ML_SessionTimedOut,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String cacheLanguage = (String) AppPreferences.getStringOrDefault$default("com.pelnelio.scm.language_code", "EN", null, 4);
            if (LanguageCache.cache.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(cacheLanguage, 3);
                Object loaded = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                service.shutdown();
                try {
                    loaded = future.get();
                } catch (InterruptedException exception) {
                    ErrorLogger.log(exception);
                } catch (ExecutionException exception) {
                    ErrorLogger.log(exception);
                }
                List languageStrings = (List) loaded;
            }
            String localized = LanguageCache.cache.get(timeoutMessage);
            // Falls back to the untranslated text when the cache has no non-blank entry, the same
            // outcome as the other lookups reached the other way round.
            if (StringUtils.isBlank(localized)) {
                localized = timeoutMessage;
            }
            DialogHelper.DialogBuilder.show$default(dialogBuilder, localized, this, null, false, null, null, null, null,
                    null, null, false, 0.0F, false, 0, false, 32764);
        }
        // Session state is cleared on every visit to this screen and again in onResume.
        SessionManager.INSTANCE.reset();
        LoginViewModel loginViewModel = this.loginViewModel;
        if (loginViewModel == null) {
            Preconditions.throwUninitializedProperty("loginViewModel");
            throw null;
        }
        RequestContext requestContext = loginViewModel.getRequestContext();
        // A GET tagged "IPIFY_TAG" sent through the login view model's request context with no
        // parameters.
        ApiClient.get$default(requestContext, "https://vendor.example/publicip/ip", "IPIFY_TAG", null, false, false, 0,
                null, false, 252, null);
        // Views fetched through getCachedView may be null when the layout lacks the id, hence the
        // guards around each use.
        TextView legalView = (SCMTextView) getCachedView(R.id.tvLegal);
        if (legalView != null) {
            String legalText = ResourceStrings.getString(R.string.ML_Legal,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String cacheLanguage = (String) AppPreferences.getStringOrDefault$default("com.pelnelio.scm.language_code", "EN", null, 4);
            if (LanguageCache.cache.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(cacheLanguage, 3);
                Object loaded = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                service.shutdown();
                try {
                    loaded = future.get();
                } catch (InterruptedException exception) {
                    ErrorLogger.log(exception);
                } catch (ExecutionException exception) {
                    ErrorLogger.log(exception);
                }
                List languageStrings = (List) loaded;
            }
            String localized = LanguageCache.cache.get(legalText);
            if (!StringUtils.isBlank(localized)) {
                legalText = localized;
            }
            legalView.setText(legalText);
        }
        TextView helpSupportView = (SCMTextView) getCachedView(R.id.tvHelpSupport);
        if (helpSupportView != null) {
            String contactText = ResourceStrings.getString(R.string.ML_Contact,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String cacheLanguage = (String) AppPreferences.getStringOrDefault$default("com.pelnelio.scm.language_code", "EN", null, 4);
            if (LanguageCache.cache.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(cacheLanguage, 3);
                Object loaded = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                service.shutdown();
                try {
                    loaded = future.get();
                } catch (InterruptedException exception) {
                    ErrorLogger.log(exception);
                } catch (ExecutionException exception) {
                    ErrorLogger.log(exception);
                }
                List languageStrings = (List) loaded;
            }
            String localized = LanguageCache.cache.get(contactText);
            if (!StringUtils.isBlank(localized)) {
                contactText = localized;
            }
            helpSupportView.setText(contactText);
        }
        CheckBox box = (SCMCheckBox) getCachedView(R.id.cb_remember_me);
        if (box != null) {
            // The remember-me label is used as it stands, without the cache lookup.
            box.setText(getString(R.string.ni_remember_me));
        }
        RadioButton touchIdButton = (SCMRadioButton) getCachedView(R.id.touchID);
        if (touchIdButton != null) {
            touchIdButton.setText(getLocalizedString(R.string.ML_BioMetricsLogin));
        }
        // The same touchID button is fetched again from the cache and underlined.
        SCMRadioButton touchIdUnderline = (SCMRadioButton) getCachedView(R.id.touchID);
        if (touchIdUnderline != null) {
            StringUtils.underline(touchIdUnderline);
        }
        TextView forgotUsernameView = (SCMTextView) getCachedView(R.id.tvForgotUsername);
        if (forgotUsernameView != null) {
            forgotUsernameView.setText(getLocalizedString(R.string.ML_Login_Forgot_Email));
        }
        TextView forgotPasswordView = (SCMTextView) getCachedView(R.id.tvPassword);
        if (forgotPasswordView != null) {
            forgotPasswordView.setText(getLocalizedString(R.string.ML_Login_ForgotPassword));
        }
        // Clears the logged-in flag, and drops the stored password unless biometric login is
        // enabled. That way a password only survives to restoreRememberedLogin and
        // validateCredentials while "TOUCHENABBLED" is set.
        AppPreferences.removeKey("com.pelnelio.scm.isLogin");
        if (!AppPreferences.getBoolean("TOUCHENABBLED")) {
            AppPreferences.clearValue("password");
        }
        // A null GlobalAccess instance is skipped, leaving isLoggedIn untouched.
        GlobalAccess access = GlobalAccess.getInstance();
        if (access != null) {
            access.isLoggedIn = false;
        }
        AuthCallback authCallback = new AuthCallback(this);
        SCMRadioButton touchID = (SCMRadioButton) getCachedView(R.id.touchID);
        BiometricHelper helper = new BiometricHelper(this, touchID, authCallback);
        biometricHelper = helper;
        // The prompt is built from the helper's own activity, executor and callback, so
        // authentication results go to the helper's callback.
        FragmentActivity promptActivity = helper.activity;
        Executor promptExecutor = helper.executor;
        BiometricPrompt.AuthenticationCallback promptCallback = helper.authenticationCallback;
        helper.biometricPrompt = new BiometricPrompt(promptActivity, promptExecutor, promptCallback);
        BiometricCallback biometricCallback = biometricHelper;
        if (biometricCallback != null) {
            biometricCallback.start();
        }
        ((SCMRadioButton) getCachedView(R.id.touchID)).setOnClickListener(new LoginClickListener(this, 2));
        ExSCMEditText eltUsername = (ExSCMEditText) getCachedView(R.id.eltUsername);
        // The username field is built around eltUsername with a required validator whose message
        // is the localized "email empty" text.
        FormField formField = new FormField(this, eltUsername);
        formField.setInputFlags(13, 1);
        ValidationResult[] usernameValidators = new ValidationResult[1];
        String emailEmpty = getLocalizedString(R.string.ML_Login_EmailEmpty);
        usernameValidators[0] = new RequiredValidator(emailEmpty, true);
        formField.setValidators(usernameValidators);
        formField.setHint(getLocalizedString(R.string.ML_niEmailLabel));
        usernameField = formField;
        ExSCMEditText eltPassword = (ExSCMEditText) getCachedView(R.id.eltPassword);
        // The password field is built around eltPassword; its hint comes from plain getString, and
        // its required-validator message goes through localize.
        FormField formField2 = new FormField(this, eltPassword);
        String passwordLabel = getString(R.string.niPasswordLabel);
        formField2.setHint(passwordLabel);
        formField2.setInputFlags(5, 1);
        ValidationResult[] passwordValidators = new ValidationResult[1];
        String emptyPassword = getString(R.string.ni_empty_password);
        String localizedEmptyPassword = localize(emptyPassword);
        passwordValidators[0] = new RequiredValidator(localizedEmptyPassword, true);
        formField2.setValidators(passwordValidators);
        String showPasswordIcon = FragmentListUtils.getString(R.string.scm_show_password_icon,
                "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, typedValue, true);
        int type = typedValue.type;
        // Only a color-typed theme value is used; any other type gives -1, opaque white, for the
        // show-password icon.
        int showIconColor = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : -1;
        String hidePasswordIcon = FragmentListUtils.getString(R.string.scm_hide_password_icon,
                "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
        TypedValue typedValue2 = new TypedValue();
        getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, typedValue2, true);
        int type2 = typedValue2.type;
        // The hide icon's color is resolved the same way from a second lookup of the same
        // attribute, so both icons normally share one color.
        formField2.setPasswordToggle(showPasswordIcon, showIconColor, hidePasswordIcon,
                type2 >= TypedValue.TYPE_FIRST_COLOR_INT && type2 <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue2.data : -1,
                (int) androidx.activity.AppHelpers.c(R.dimen.textSize_22sp));
        passwordField = formField2;
        TextView selectedLanguageView = (SCMTextView) getCachedView(R.id.tvSelectedLanguage);
        // Builds three fixed language pairs (EN, FR, ES) with localized labels and shows the label
        // of the saved code, matched ignoring case. For example, a saved "fr" shows the French
        // label, and an unknown code such as "DE" shows an empty string.
        ArrayList languageOptions = new ArrayList<>();
        AccountManager.AccountRepository accountManager = AccountManager.INSTANCE;
        String english = accountManager.getLocalized(R.string.ML_Settings_Lbl_LanguageEnglish);
        languageOptions.add(new OptionPair(english, "EN"));
        String french = accountManager.getLocalized(R.string.ML_French);
        languageOptions.add(new OptionPair(french, "FR"));
        String spanish = accountManager.getLocalized(R.string.ML_Spanish);
        languageOptions.add(new OptionPair(spanish, "ES"));
        String languageCode = (String) AppPreferences.getStringOrDefault$default("com.pelnelio.scm.language_code", "EN", null, 4);
        int size = languageOptions.size();
        int i = 0;
        String selectedLanguage;
        while (true) {
            if (i >= size) {
                selectedLanguage = "";
                break;
            }
            if (StringChecks.equalsIgnoreCase(languageCode, ((OptionPair) languageOptions.get(i)).code, true)) {
                selectedLanguage = ((OptionPair) languageOptions.get(i)).label;
                break;
            }
            i++;
        }
        selectedLanguageView.setText(selectedLanguage);
        TextView versionView = (SCMTextView) getCachedView(R.id.tvVersion);
        if (versionView != null) {
            String versionText;
            try {
                // The version text is the localized "version" label plus the package's
                // versionName; any exception while reading the package info falls back to a fixed
                // string.
                PackageInfo packageInfo = GlobalAccess.getGlobalAppContext().getPackageManager()
                        .getPackageInfo(GlobalAccess.getGlobalAppContext().getPackageName(), 0);
                String versionLabel = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.version);
                versionText = versionLabel + " " + packageInfo.versionName;
            } catch (Exception exception) {
                exception.printStackTrace();
                versionText = "Version 1.0.1";
            }
            versionView.setText(versionText);
        }
        AccountManager.AccountRepository repository = AccountManager.INSTANCE;
        repository.getLocalized(R.string.ML_FORGOT_USERNAME_PASSWORD);
        repository.getLocalized(R.string.ML_USERNAME);
        repository.getLocalized(R.string.ML_PASSWORD_QUESTION_MARK);
        repository.getLocalized(R.string.ML_PROBLEM_SIGN_IN_CONTACT_US);
        // contactUs and contactUsLink both come from ML_CONTACT_US and are passed to setupLink for
        // the tvContactUs view, together with a fresh AuthCallback.
        String contactUs = repository.getLocalized(R.string.ML_CONTACT_US);
        repository.getLocalized(R.string.ML_LoginSupport_hyprlnk_username);
        repository.getLocalized(R.string.ML_PASSWORD_QUESTION_MARK);
        String contactUsLink = repository.getLocalized(R.string.ML_CONTACT_US);
        ((SCMTextView) getCachedView(R.id.tvNewTnC)).setText(getLocalizedString(R.string.ml_terms_of_use));
        ((SCMTextView) getCachedView(R.id.tvNewPrivacy)).setText(getLocalizedString(R.string.ml_privacy_statement));
        ((SCMTextView) getCachedView(R.id.tvNewContactUs)).setText(getString(R.string.ml_ni_contact_us));
        ((SCMTextView) getCachedView(R.id.tvRegisterNow)).setText(getString(R.string.ml_ni_register));
        SCMTextView forgotUsername = (SCMTextView) getCachedView(R.id.tvForgotUsername);
        StringUtils.underline(forgotUsername);
        SCMTextView forgotPassword = (SCMTextView) getCachedView(R.id.tvPassword);
        StringUtils.underline(forgotPassword);
        repository.getLocalized(R.string.ML_REGISTER_TEXT);
        repository.getLocalized(R.string.ML_Register_Btn_SignUp);
        SCMTextView registerNow = (SCMTextView) getCachedView(R.id.tvRegisterNow);
        if (registerNow != null) {
            // NavigationClickListener is one shared class; the number passed in picks which
            // destination the tap opens.
            registerNow.setOnClickListener(new NavigationClickListener(this, 3));
        }
        SCMTextView contactUsView = (SCMTextView) getCachedView(R.id.tvContactUs);
        AccountManager.AccountRepository.setupLink$default(repository, contactUsView, contactUsLink, contactUs,
                new AuthCallback(this), 0, false, 48);
        SCMTextView languageView = (SCMTextView) getCachedView(R.id.tvSelectedLanguage);
        if (languageView != null) {
            languageView.setOnClickListener(new LoginClickListener(this, 0));
        }
        SCMTextView languageUnderline = (SCMTextView) getCachedView(R.id.tvSelectedLanguage);
        if (languageUnderline != null) {
            StringUtils.underline(languageUnderline);
        }
        ((SCMTextView) getCachedView(R.id.tvLegal)).setOnClickListener(new NavigationClickListener(this, 0));
        SCMTextView legalUnderline = (SCMTextView) getCachedView(R.id.tvLegal);
        if (legalUnderline != null) {
            StringUtils.underline(legalUnderline);
        }
        ((SCMTextView) getCachedView(R.id.tvNewContactUs)).setOnClickListener(SupportClickAction.LOGIN_CONTACT_ACTION);
        SCMTextView newContactUs = (SCMTextView) getCachedView(R.id.tvNewContactUs);
        if (newContactUs != null) {
            StringUtils.underline(newContactUs);
        }
        SCMTextView privacyView = (SCMTextView) getCachedView(R.id.tvNewPrivacy);
        if (privacyView != null) {
            privacyView.setOnClickListener(new ActionClickListener(this, 1));
        }
        SCMTextView privacyUnderline = (SCMTextView) getCachedView(R.id.tvNewPrivacy);
        if (privacyUnderline != null) {
            StringUtils.underline(privacyUnderline);
        }
        SCMTextView faqView = (SCMTextView) getCachedView(R.id.tvNewFaQs);
        if (faqView != null) {
            faqView.setOnClickListener(new FaqClickListener(this, 1));
        }
        SCMTextView faqUnderline = (SCMTextView) getCachedView(R.id.tvNewFaQs);
        if (faqUnderline != null) {
            StringUtils.underline(faqUnderline);
        }
        ((SCMTextView) getCachedView(R.id.tvNewFaQs)).setVisibility(Objects.equals("tenant-one", "tenant-two") ? View.VISIBLE : View.GONE);
        SCMTextView termsView = (SCMTextView) getCachedView(R.id.tvNewTnC);
        if (termsView != null) {
            termsView.setOnClickListener(new NavigationClickListener(this, 1));
        }
        SCMTextView termsUnderline = (SCMTextView) getCachedView(R.id.tvNewTnC);
        if (termsUnderline != null) {
            StringUtils.underline(termsUnderline);
        }
        SCMTextView guestView = (SCMTextView) getCachedView(R.id.tvContinueAsGuest);
        if (guestView != null) {
            guestView.setOnClickListener(new LoginClickListener(this, 1));
        }
        SCMTextView guestUnderline = (SCMTextView) getCachedView(R.id.tvContinueAsGuest);
        if (guestUnderline != null) {
            StringUtils.underline(guestUnderline);
        }
        SCMTextView forgotUsernameClick = (SCMTextView) getCachedView(R.id.tvForgotUsername);
        if (forgotUsernameClick != null) {
            forgotUsernameClick.setOnClickListener(new ActionClickListener(this, 2));
        }
        SCMTextView forgotPasswordClick = (SCMTextView) getCachedView(R.id.tvPassword);
        if (forgotPasswordClick != null) {
            forgotPasswordClick.setOnClickListener(new FaqClickListener(this, 2));
        }
        SCMTextView registerClick = (SCMTextView) getCachedView(R.id.tvRegisterNow);
        if (registerClick != null) {
            registerClick.setOnClickListener(new NavigationClickListener(this, 2));
        }
        SCMTextView registerUnderline = (SCMTextView) getCachedView(R.id.tvRegisterNow);
        if (registerUnderline != null) {
            StringUtils.underline(registerUnderline);
        }
        SCMButton loginButton = (SCMButton) getCachedView(R.id.btnLogin);
        if (loginButton != null) {
            // The login button's ActionClickListener (index 0) starts the login path.
            loginButton.setOnClickListener(new ActionClickListener(this, 0));
        }
        // The emergency contact block is made focusable and opens FaqClickListener with index 0
        // when tapped.
        ConstraintLayout emergencyLayout = (ConstraintLayout) getCachedView(R.id.clEmergencyContact);
        if (emergencyLayout != null) {
            StringUtils.setFocusable(emergencyLayout);
        }
        ViewGroup emergencyGroup = (ConstraintLayout) getCachedView(R.id.clEmergencyContact);
        if (emergencyGroup != null) {
            emergencyGroup.setOnClickListener(new FaqClickListener(this, 0));
        }
        ((RecyclerView) getCachedView(R.id.rcvBottomList)).setHasFixedSize(true);
        // Fixed size tells RecyclerView that item changes will not resize the list itself, so it
        // can skip a full relayout.
        RecyclerView bottomList = (RecyclerView) getCachedView(R.id.rcvBottomList);
        int columns = spanCount;
        // Two columns (spanCount), vertical orientation, not reversed. The spacing decoration
        // below takes the same span count so its gaps line up with the grid.
        bottomList.setLayoutManager(new GridLayoutManager(this, columns, GridLayoutManager.VERTICAL, false));
        ((RecyclerView) getCachedView(R.id.rcvBottomList)).setItemAnimator(new DefaultItemAnimator());
        RecyclerView decoratedList = (RecyclerView) getCachedView(R.id.rcvBottomList);
        int decorationColumns = spanCount;
        // Horizontal and vertical gaps come from the 6dp and 4dp margin dimensions, converted to
        // whole pixels by the int cast.
        int horizontalSpacing = (int) androidx.activity.AppHelpers.c(R.dimen.margin_6dp);
        int verticalSpacing = (int) androidx.activity.AppHelpers.c(R.dimen.margin_4dp);
        decoratedList.addItemDecoration(new SpacingItemDecoration(decorationColumns, horizontalSpacing, verticalSpacing, false));
        ((RecyclerView) getCachedView(R.id.rcvBottomList)).post(new androidx.emoji2.text.PostedViewTask(this, 5));
        // Token fetch is asynchronous; a login dispatched before it completes sends the empty
        // default as Deviceid.
        FirebaseMessaging.getInstance(this).getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                pushToken = task.getResult();
            }
        });
        // Registers this activity's ActivityCallback with the base class.
        registerCallback(new ActivityCallback(this));
        // Kept last so the fields and views above exist before checkMaintenance can lead into
        // restoreRememberedLogin.
        dispatchRequest("GET_MAINTENANCE_TAG");
    }

    /**
     * Runs on every resume and also whenever the language sheet is dismissed, since that sheet
     * calls onResume directly.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Session state is cleared on each resume, the same as in onCreate.
        SessionManager.INSTANCE.reset();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        theme.resolveAttribute(R.attr.uiBackgroundColor, typedValue, true);
        int type = typedValue.type;
        int color;
        // Only TypedValue types in the color-int range carry a color in data. Any other type
        // falls back to -1, which is opaque white.
        if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) {
            color = typedValue.data;
        } else {
            color = -1;
        }
        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared, or
        // setStatusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
        // Brightness uses the 0.299/0.587/0.114 luma weights, scaled to 0..1 by dividing by 255,
        // and the test below takes 1 minus it as darkness. White (-1) gives 0, so the status bar
        // gets dark icons (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR). Black gives 1 and keeps light
        // icons. Gray 51,51,51 gives exactly 0.8 and also keeps light icons.
        double redPart = Color.red(color) * 0.299;
        // Worked example for a background of 238,238,238: the weighted sum is 238, brightness is
        // 238 / 255, about 0.933, and darkness is about 0.067, which is below 0.8, so dark icons
        // are used.
        double redGreenPart = Color.green(color) * 0.587 + redPart;
        // Light backgrounds get dark status bar icons
        if (!(1 - (Color.blue(color) * 0.114 + redGreenPart) / 255 >= 0.8)) {
            // setSystemUiVisibility replaces the decor view's whole flag set, so any other UI
            // flags set earlier are cleared by either branch.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    public void initViewModels() {
        // ViewModelProvider(this) scopes both view models to this activity, so they survive
        // configuration changes and are shared with anything else using the same owner.
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        serviceAccountsViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    }

    @Override
    public void dismissDialog() {
        // Dismisses the chat helper's dialog only while it is showing, then clears the static
        // reference. If dismiss throws, the exception is swallowed before that line runs, so the
        // reference stays set.
        try {
            Dialog dialog = ChatSessionHelper.dialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            ChatSessionHelper.dialog = null;
        } catch (Exception exception) {
            // a failed dismissal is ignored
        }
    }

    /**
     * Returns the cached view, or looks it up and caches it. A missing id returns null and is not
     * cached, so each later call searches again, and callers must null-check unless the layout is
     * known to contain the id.
     */
    public View getCachedView(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /** The extras of a fresh sign-in: not a timeout, plus whether it follows a new account and its email. */
    public static Bundle getBundle(boolean isNewAccount, String emailId) {
        // Starts from createBundle(false), so the result also holds IS_FROM_SPLASH false and an
        // empty TARGET_MODULE besides the two keys added here.
        Bundle bundle = createBundle(false);
        bundle.putBoolean("com.pelnelio.scm.IS_NEW_ACCOUNT", isNewAccount);
        bundle.putString("com.pelnelio.scm.EMAIL_ID", emailId);
        return bundle;
    }

    /** The extras of a return to sign-in: the timeout flag, not from splash, no target module. */
    public static Bundle createBundle(boolean isSessionTimeout) {
        // Mask 6 is bits 2 and 4: isFromSplash is forced to false and targetModule to "", while
        // the passed isSessionTimeout is kept, since bit 1 is clear.
        return NavigationArgs.buildArguments$default(Companion, isSessionTimeout, false, null, 6);
    }

    public static final class NavigationArgs {
        public NavigationArgs(DefaultConstructorMarker marker) {}

        /**
         * Each mask bit replaces one argument with its default: bit 1 sets isSessionTimeout to
         * false, bit 2 sets isFromSplash to false, and bit 4 sets targetModule to "". For example,
         * mask 7 yields a bundle with both flags false and an empty module.
         */
        public static Bundle buildArguments$default(LoginActivity.NavigationArgs navigationArgs, boolean isSessionTimeout,
                boolean isFromSplash, String targetModule, int mask) {
            if ((mask & 1) != 0) {
                isSessionTimeout = false;
            }
            if ((mask & 2) != 0) {
                isFromSplash = false;
            }
            if ((mask & 4) != 0) {
                targetModule = "";
            }
            Bundle bundle = new Bundle();
            // onCreate reads IS_SESSION_TIMEOUT to decide whether to show the timeout dialog, and
            // checkMaintenance reads IS_FROM_SPLASH to pick the blocking maintenance load.
            bundle.putBoolean("com.pelnelio.scm.IS_SESSION_TIMEOUT", isSessionTimeout);
            bundle.putBoolean("com.pelnelio.scm.IS_FROM_SPLASH", isFromSplash);
            bundle.putString("com.pelnelio.scm.TARGET_MODULE", targetModule);
            return bundle;
        }
    }
}
