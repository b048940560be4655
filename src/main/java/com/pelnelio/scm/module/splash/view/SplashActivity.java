/*
 * Runs the launch screen. It shows the app version, refuses to go on when the device looks rooted,
 * and otherwise starts a chain of tagged server requests that leads toward the login screen.
 * onCreate sends the first request through fetchByTag, which hands each request to the splash view
 * model's request manager, sometimes after blocking on a background task. Replies come back
 * through the LiveData observers wired in observeViewModels, each built with this activity, and
 * through handleApiResponse. These call fetchByTag again with a new tag or call openLoginScreen,
 * while routeByStatus picks the next request from view-model flags.
 */
package com.pelnelio.scm.module.splash.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;

import prefs.AppPreferences;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.login.view.LoginActivity;

import app.billing.dashboard.DialogActionListener;

import gb.RootDetector;
import api.ApiRequestManager;

import hj.ConfigObserver;
import hj.MaintenanceObserver;
import hj.MessageObserver;
import hj.VersionObserver;

import billing.AccountInfo;
import ic.SplashState;

import ij.SplashViewModel;

import app.billing.PaymentPlanViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import tasks.BannerMessageTask;
import tasks.CustomerInfoTask;

import app.dialogs.NoConnectionDialogFragment;

import app.deposit.ClickActionListener;

import utils.AccountManager;
import utils.DateFormatter;
import app.util.DialogHelper;
import app.util.AppSnackbar;
import app.util.SessionManager;

import fragments.FragmentListUtils;

import t9.LastUpdateDateTask;

import app.events.ActionEvent;

import chat.ChatSessionHelper;

import network.ApiClient;

import app.util.Preconditions;

import app.observers2.BaseActivity;

import logging.ErrorLogger;

/**
 * Screen state lives in the two activity-scoped view models and in the static dialog held by
 * ChatSessionHelper. The public fields here are set in the constructor and in initViewModels.
 */
public final class SplashActivity extends BaseActivity {

    /**
     * Created in the constructor, so it is non-null from construction on.
     */
    public SplashState splashState;

    public SplashViewModel splashViewModel;

    public PaymentPlanViewModel viewModel;

    public static final int DEFAULT_VALUE = 0;

    public static final int COMPANION = DEFAULT_VALUE;

    /**
     * Caches views by id. onCreate fills it for the version label so that a repeated lookup skips
     * findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public SplashActivity() {
        this.splashState = new SplashState();
    }

    /**
     * Both view models are scoped to this activity through ViewModelProvider, so each call returns
     * the same instances and they outlive configuration changes.
     */
    @Override
    public void initViewModels() {
        splashViewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        viewModel = new ViewModelProvider(this).get(PaymentPlanViewModel.class);
    }

    /**
     * Reads splashViewModel and viewModel, so initViewModels must have run first or this fails
     * with a NullPointerException. Each LiveData gets an observer built from this activity and an
     * integer, and the same observer class is reused with 0, 1 and 2 across different streams.
     * Observation ends with this activity's lifecycle.
     */
    @Override
    public void observeViewModels() {
        viewModel.paymentPlanDetails.observe(this, new ConfigObserver(this, 0));
        splashViewModel.maintenance.observe(this, new MaintenanceObserver(this, 0));
        splashViewModel.config.observe(this, new ConfigObserver(this, 1));
        splashViewModel.version.observe(this, new VersionObserver(this, 1));
        splashViewModel.message.observe(this, new MessageObserver(this, 1));
        splashViewModel.maintenanceStatus.observe(this, new MaintenanceObserver(this, 1));
        splashViewModel.configStatus.observe(this, new ConfigObserver(this, 2));
        splashViewModel.versionStatus.observe(this, new VersionObserver(this, 2));
        splashViewModel.messageStatus.observe(this, new MessageObserver(this, 2));
        splashViewModel.maintenanceInfo.observe(this, new MaintenanceObserver(this, 2));
        viewModel.liveData.observe(this, new VersionObserver(this, 0));
        splashViewModel.liveData.observe(this, new MessageObserver(this, 0));
    }

    @Override
    public void clearDialogs() {
        ChatSessionHelper.dismissDialogs(this);
    }

    /**
     * Routes an event by its code first and only then by its tag: 102 and 103 show a retry prompt,
     * 105 shows the no-connection dialog, and any other code goes to the tag checks. For example,
     * 409 on GET_HIDE_SHOW_TAG fetches GET_BANNER_MESSAGE, whose event then fetches
     * GET_MAINTENANCE_TAG, whose event opens the login screen.
     */
    public final void handleApiResponse(ActionEvent event) {
        int code = event.code;
        if (code != 102 && code != 103) {
            if (code != 105) {
                if (Preconditions.areEqual(event.tag, "GET_MAINTENANCE_TAG")) {
                    openLoginScreen();
                } else if (Preconditions.areEqual(event.tag, "GET_HIDE_SHOW_TAG") && event.code == 409) {
                    // Only code 409 on this tag moves on; other codes for it fall through to the
                    // base handler.
                    fetchByTag("GET_BANNER_MESSAGE");
                } else if (Preconditions.areEqual(event.tag, "GET_BANNER_MESSAGE")) {
                    // Runs the banner task on a one-shot executor and waits for it with get(),
                    // blocking the calling thread. The result is ignored and a failure is only
                    // logged, so the maintenance fetch below runs either way.
                    BannerMessageTask obj = BannerMessageTask.INSTANCE;
                    ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                    Future submit = newSingleThreadExecutor.submit(obj);
                    newSingleThreadExecutor.shutdown();
                    try {
                        submit.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.logError(e);
                    } catch (ExecutionException e2) {
                        ErrorLogger.logError(e2);
                    }
                    fetchByTag("GET_MAINTENANCE_TAG");
                } else {
                    // Tags not named above get the shared event handling in BaseActivity.
                    BaseActivity.handleEvent$default(this, event, false, 2, null);
                }
                return;
            }
            // The retry repeats the tag that the failed event carried, so it works for any request
            // that fetchByTag knows.
            showNoConnectionDialog(new NoConnectionDialogFragment.RetryListener() {
                @Override
                public void onRetry() {
                    SplashActivity activity = SplashActivity.this;
                    String tag = event.tag;
                    activity.fetchByTag(tag);
                }
            });
            return;
        }

        // Codes 102 and 103 show the event's message with a retry label, and the click handler
        // receives the event itself.
        AppSnackbar.AlertDialogShower shower = AppSnackbar.INSTANCE;
        String str = event.message;
        AppSnackbar.AlertDialogShower.show(shower, this, str, -2, FragmentListUtils.getString(R.string.retry, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"), new ClickActionListener(this, event, 4), null, null, 0, 224);
    }

    /**
     * Closes any progress dialog before leaving, then starts the login screen with arguments built
     * by LoginActivity's companion helper.
     */
    public final void openLoginScreen() {
        dismissProgressDialog();
        boolean z = false;
        // Both masks are constants: (4 & 2) is 0, so z2 is true, and (4 & 4) is 4, so the first
        // branch always sets targetModule.
        boolean z2 = (4 & 2) == 0;
        String targetModule;
        if ((4 & 4) != 0) {
            targetModule = "";
        } else {
            targetModule = null;
        }
        LoginActivity.NavigationArgs companion = LoginActivity.Companion;
        Bundle bundle = LoginActivity.Companion.buildArguments$default(companion, z, z2, targetModule, 1);
        Intent intent = new Intent(this, com.pelnelio.scm.module.login.view.LoginActivity.class);
        intent.putExtras(bundle);
        // Together with finishAffinity(), this leaves the login screen as the only task, so back
        // cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishAffinity();
    }

    /**
     * Checks the view model's flags in a fixed priority order, 3, 1, 4, 6 and then 8, and fetches
     * the tag for the first enabled flag. If none is enabled it goes straight to login, so each
     * call starts at most one request.
     */
    public final void routeByStatus() {
        dismissProgressDialog();
        if (splashViewModel.isEnabled("3")) {
            fetchByTag("GET_ALL_URL_TAG");
        } else if (splashViewModel.isEnabled("1")) {
            fetchByTag("GET_MAINTENANCE_TAG");
        } else if (splashViewModel.isEnabled("4")) {
            fetchByTag("GET_HIDE_SHOW_TAG");
        } else if (splashViewModel.isEnabled("6")) {
            fetchByTag("MOBILE_VALIDATION_TAG");
        } else if (splashViewModel.isEnabled("8")) {
            fetchByTag("GET_MULTILINGUAL_TAG");
        } else {
            openLoginScreen();
        }
    }

    /**
     * Starts the request for one tag through the splash view model's request manager; an unknown
     * tag does nothing. Open dialogs are cleared first, as clearDialogs does.
     */
    public final void fetchByTag(String str) {
        HashMap hashMap;
        ChatSessionHelper.dismissDialogs(this);

        Object t = null;
        Object t2 = null;

        switch (str) {
            case "GET_MAINTENANCE_TAG":
                // The account's time zone comes from a background task that this thread waits on
                // with get(). If the task fails, is interrupted or returns null, t stays null and
                // the offset fallback below is used.
                ApiRequestManager requestManager = splashViewModel.getRequestManager();
                CustomerInfoTask obj = new CustomerInfoTask(0);
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                Future submit = newSingleThreadExecutor.submit(obj);
                newSingleThreadExecutor.shutdown();
                try {
                    Object t3 = submit.get();
                    t = t3;
                } catch (InterruptedException e) {
                    ErrorLogger.logError(e);
                } catch (ExecutionException e2) {
                    ErrorLogger.logError(e2);
                }
                AccountInfo accountInfo = (AccountInfo) t;
                String timeZone = accountInfo != null ? accountInfo.getTimeZone() : null;
                if (timeZone == null) {
                    // Fall back to the device's UTC offset in minutes
                    DateFormatter dateFormatter = DateFormatter.INSTANCE;
                    Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
                    Date time = instance.getTime();
                    // The Date is an instant, so the pattern Z prints it in the formatter's
                    // default zone, the device's, as a sign plus four digits. For +0530 the parts
                    // are +, 05 and 30, giving 5 * 60 + 30 = 330 minutes; for -0500 they give -
                    // and 300.
                    String format = new SimpleDateFormat("Z", Locale.getDefault()).format(time);
                    String localTime = format;
                    Preconditions.checkNotNullExpressionValue(localTime, "localTime");
                    String sign = localTime.substring(0, 1);
                    Preconditions.checkNotNullExpressionValue(sign, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    String hours = localTime.substring(1, 3);
                    Preconditions.checkNotNullExpressionValue(hours, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    String minutes = localTime.substring(3, 5);
                    Preconditions.checkNotNullExpressionValue(minutes, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    timeZone = androidx.activity.KotlinHelpers.n(sign, (Integer.parseInt(hours) * 60) + Integer.parseInt(minutes));
                }
                // Only stores the time zone on the request manager under this tag; no ApiClient
                // call is made in this case.
                requestManager.setParam("GET_MAINTENANCE_TAG", timeZone);
                return;
            case "GET_API_ERROR_MESSAGES":
                ApiRequestManager requestManager2 = splashViewModel.getRequestManager();
                Objects.requireNonNull(requestManager2);
                ApiClient.request(requestManager2, "https://api.utility.example/CommonAPI/api/V1/GetServiceErrorMessage",
                        "GET_API_ERROR_MESSAGES", null, false, false, 0, null, false, 124, null);
                return;
            case "MOBILE_VALIDATION_TAG":
                ApiRequestManager requestManager3 = splashViewModel.getRequestManager();
                // Reads the last update date on a background task and waits for it. On
                // interruption or failure the date sent becomes an empty string instead.
                LastUpdateDateTask obj2 = new LastUpdateDateTask("6", 1);
                ExecutorService newSingleThreadExecutor2 = Executors.newSingleThreadExecutor();
                Future submit2 = newSingleThreadExecutor2.submit(obj2);
                newSingleThreadExecutor2.shutdown();
                try {
                    t2 = submit2.get();
                } catch (InterruptedException e3) {
                    ErrorLogger.logError(e3);
                    t2 = "";
                } catch (ExecutionException e4) {
                    ErrorLogger.logError(e4);
                    t2 = "";
                }
                String str2 = (String) t2;
                Objects.requireNonNull(requestManager3);
                Preconditions.checkNotNullParameter(str2, "lastUpdateDate");
                hashMap = new HashMap();
                hashMap.put("LastUpdatedDate", str2);
                // The language code falls back to EN when no preference is stored.
                hashMap.put("LanguageCode", (String) AppPreferences.getString("com.pelnelio.scm.language_code", "EN", null, 4));
                ApiClient.requestWithBody(requestManager3, "Account/GetSetValidationMob", "MOBILE_VALIDATION_TAG",
                        hashMap, null, null, false, false, 0, null, false, 1016, null);
                return;
            case "USERLOGIN_GETID":
                ApiRequestManager requestManager4 = splashViewModel.getRequestManager();
                Objects.requireNonNull(requestManager4);
                ApiClient.requestWithBody(requestManager4, "UserLogin/GetId", "USERLOGIN_GETID", null, null, null, false, false, 0, null, false, 508, null);
                return;
            case "GET_ALL_URL_TAG":
                ApiRequestManager requestManager5 = splashViewModel.getRequestManager();
                Objects.requireNonNull(requestManager5);
                new HashMap();
                ApiClient.requestWithBody(requestManager5, "UserLogin/GetAllUrlInfo", "GET_ALL_URL_TAG", null, null, null, false, false, 0, null, false, 1020, null);
                return;
            case "GET_MULTILINGUAL_TAG":
                ApiRequestManager requestManager6 = splashViewModel.getRequestManager();
                Objects.requireNonNull(requestManager6);
                ApiClient.requestWithBody(requestManager6, "Multilingual/LoadApplicationLabels", "GET_MULTILINGUAL_TAG", null, null, null, false, false, 0, null, false, 1020, null);
                return;
            case "GET_HIDE_SHOW_TAG":
                ApiRequestManager requestManager7 = splashViewModel.getRequestManager();
                Objects.requireNonNull(requestManager7);
                hashMap = new HashMap();
                hashMap.put("UtilityId", 2);
                ApiClient.request(requestManager7, "https://api.utility.example/AdminAPI/api/V1/GetOutageDetail", "GET_HIDE_SHOW_TAG",
                        hashMap, false, false, 0, null, false, 248, null);
                return;
            case "GET_BANNER_MESSAGE":
                ApiRequestManager requestManager8 = splashViewModel.getRequestManager();
                Objects.requireNonNull(requestManager8);
                hashMap = new HashMap();
                hashMap.put("UtilityId", Preconditions.areEqual("riverton", "lakeside") ? "2" : "1");
                ApiClient.request(requestManager8, "https://api.utility.example/AdminAPI/api/V1/GetBannerMessages",
                        "GET_BANNER_MESSAGE", hashMap, false, false, 0, null, false, 120, null);
                return;
            case "GET_MASTER_URL_TAG":
                ApiRequestManager requestManager9 = splashViewModel.getRequestManager();
                Objects.requireNonNull(requestManager9);
                ApiClient.requestWithBody(requestManager9, "UserLogin/GetMasterDataStatus", "GET_MASTER_URL_TAG", null, null, null, false, false, 0, null, false, 1020, null);
                return;
            default:
                return;
        }
    }

    /**
     * Sets the layout, initializes the session and labels the version. On a rooted device it then
     * shows a refusal dialog and starts no request; otherwise it begins the request chain.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_act_splash);
        SessionManager.INSTANCE.init();
        // Looks in viewCache before findViewById. A missing view leaves view null, and the label
        // step is skipped.
        View view = viewCache.get(R.id.tvSplashVersion);
        if (view == null) {
            view = findViewById(R.id.tvSplashVersion);
            if (view != null) {
                viewCache.put(R.id.tvSplashVersion, view);
            } else {
                view = null;
            }
        }
        SCMTextView sCMTextView = (SCMTextView) view;
        if (sCMTextView != null) {
            String string;
            try {
                // The label is the localized version word, a space and the package's versionName.
                // Any failure, such as a missing package, uses a fixed fallback text.
                PackageInfo packageInfo = GlobalAccess.getContext().getPackageManager().getPackageInfo(GlobalAccess.getContext().getPackageName(), 0);
                StringBuilder sb = new StringBuilder();
                String string2 = GlobalAccess.getContext().getResources().getString(R.string.version);
                Preconditions.checkNotNullExpressionValue(string2, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                sb.append(string2);
                sb.append(" ");
                sb.append(packageInfo.versionName);
                string = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                string = "Version 1.0.1";
            }
            sCMTextView.setText(string);
        }
        try {
            // An exception from the root check or from showing the dialog is only printed, and the
            // screen then stays without a request.
            if (new RootDetector(this).isRooted()) {
                AccountManager.AccountRepository accountRepository = AccountManager.INSTANCE;
                DialogHelper.AlertDialogShower.show(DialogHelper.INSTANCE,
                        accountRepository.isAlternateBrand()
                                ? "We\u2019re sorry. Due to security concerns, the Lakeside mobile app can't be opened on a rooted device.<br/><br/>If your device is not rooted, your device may still have:<br/>\u2022 a risky application installed<br/>\u2022 advanced permissions<br/>\u2022 an inaccessible native app library."
                                : "We\u2019re sorry. Due to security concerns, the Riverton Energy mobile app can't be opened on a rooted device.<br/><br/>If your device is not rooted, your device may still have:<br/>\u2022 a risky application installed<br/>\u2022 advanced permissions<br/>\u2022 an inaccessible native app library.",
                        this, accountRepository.getString(R.string.ML_UnableToOpenApp), false, null,
                        new DialogActionListener(this, 24), null, null, null, null, false, 0.0F, false, 0, false, 32728);
            } else {
                // First request of the launch; what follows depends on how the observers and
                // handleApiResponse react to its result.
                fetchByTag("GET_API_ERROR_MESSAGES");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        int n;
        super.onResume();
        // Resolves the theme's background attribute with references followed, so a color given
        // through another resource still reaches its final value.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        theme.resolveAttribute(R.attr.uiBackgroundColor, typedValue, true);

        // A result that is not a color-int type, such as a reference or an unresolved attribute,
        // falls back to -1, which is opaque white.
        n = (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) ? typedValue.data : -1;

        Window window = getWindow();

        // The color set next only shows when the first flag is added and the second is cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The status bar takes the same color as the theme background.
        window.setStatusBarColor(n);
        double red = (double) Color.red(n);
        double d2 = 0.299d * red;
        double green = (double) Color.green(n);
        double d4 = d2 + (0.587d * green);
        double blue = (double) Color.blue(n);
        // Perceived brightness uses the 0.299/0.587/0.114 RGB weights, turned into darkness from 0
        // to 1. For white (255,255,255) darkness is 0, so the light status bar flag gives dark
        // icons. For black it is 1, so flags are cleared and icons stay light. The switch happens
        // at darkness 0.8, about brightness 51 of 255.
        boolean z2 = 1 - ((blue * 0.114d) + d4) / 255 >= 0.8d;

        // SYSTEM_UI_FLAG_VISIBLE is zero, so it also clears a light status bar flag left from an
        // earlier resume.
        if (z2) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Dismisses the shared dialog held in ChatSessionHelper only when it is showing, then clears
     * the static reference so a later call finds nothing. Errors while dismissing are swallowed.
     */
    @Override
    public void dismissProgressDialog() {
        try {
            Dialog dialog = ChatSessionHelper.currentDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            ChatSessionHelper.currentDialog = null;
        } catch (Exception e) {
            // Failures while dismissing are ignored
        }
    }
}
