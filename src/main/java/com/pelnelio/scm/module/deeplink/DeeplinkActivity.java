/*
 * Routes an incoming link to an in-app screen and then closes itself. Routing happens only when
 * the launching intent's extras carry a non-empty DYNAMIC_LINK string. The destination is then
 * chosen from the lowercased last path segment of the intent's data URI and handed to
 * CurrencyFormatter.INSTANCE as a destination key, with an optional argument Bundle. Payment and
 * paperless routes read the stored linked accounts and may set the shared
 * AppSession.selectedAccount, which stays set after this activity ends. Two routes fill
 * LanguageCache first so their titles can be swapped for loaded labels.
 */
package com.pelnelio.scm.module.deeplink;

import account.AccountSnapshot;
import account.AccountSummary;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.AppHelpers;
import androidx.appcompat.app.AppCompatActivity;

import collections.CollectionUtils;

import com.pelnelio.columbia.R;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import language.LanguageCache;

import tasks.LanguageLoadTask;

import app.account.LinkedAccount;

import logging.ErrorLogger;

import formatting.CurrencyFormatter;

import outage.OutageMapFragment;

import fi.PaperlessRequest;

import app.paybill.success.PayBillFragment;

import prefs.AppPreferences;

import resources.ResourceStrings;

import session.AppSession;

import kotlin.text.StringsKt;

import app.util.SessionManager;
import app.util.StringUtils;

public final class DeeplinkActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        Uri data;
        // deepLink is the data URI as text, or the empty string when there is no intent or no
        // data.
        String deepLink = StringUtils.orEmpty((intent == null || (data = intent.getData()) == null) ? null : data.toString());
        Intent extrasIntent = getIntent();
        Bundle extras;
        // Null when there is no intent or no extras, and the empty string when the extras lack the
        // DYNAMIC_LINK key; both count as empty below.
        String dynamicLink = (extrasIntent == null || (extras = extrasIntent.getExtras()) == null) ? null : extras.getString("com.pelnelio.scm.DYNAMIC_LINK", "");
        // The extra's value is only tested for emptiness; the route itself comes from the data
        // URI, and without the extra nothing is routed before finish.
        if (StringUtils.isNotEmpty(StringUtils.orEmpty(dynamicLink))) {
            // For a data URI whose path ends in /PayNow this yields "paynow"; an empty deepLink
            // parses to a URI with no path, so orEmpty gives "" and the default case is taken.
            String lowerCase = StringUtils.orEmpty(Uri.parse(deepLink).getLastPathSegment()).toLowerCase();
            switch (lowerCase) {
                case "budget":
                    CurrencyFormatter.INSTANCE.navigate(this, "BUDGET_PLAN_UN_ENROLLMENT", null);
                    break;
                case "paynow":
                case "payment": {
                    // Reads the linkedAccounts list persisted with Paper; the loop below scans it
                    // in stored order.
                    ArrayList<LinkedAccount> list = StringUtils.toList((ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts"));
                    // Prefer the starred linked account, else the first one.
                    if (AppSession.selectedAccount == null) {
                        LinkedAccount starredAccount = null;
                        for (LinkedAccount candidate : list) {
                            if (candidate.starred) {
                                starredAccount = candidate;
                                break;
                            }
                        }
                        AppSession.selectedAccount = starredAccount;
                    }
                    if (AppSession.selectedAccount == null) {
                        AppSession.selectedAccount = CollectionUtils.firstOrNull(list);
                    }
                    LinkedAccount linkedAccount = AppSession.selectedAccount;
                    // With no selected account the account id passed to PayBillFragment is the
                    // empty string.
                    CurrencyFormatter.INSTANCE.navigate(this, "Pay_Bill", PayBillFragment.FACTORY.createArgs(StringUtils.orEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null), false));
                    break;
                }
                case "autopay":
                    CurrencyFormatter.INSTANCE.navigate(this, "BILLING_AUTO_PAY", null);
                    break;
                case "terms-of-use": {
                    // The resource string is both the fallback title and the key used for the
                    // label lookup further down.
                    String title = ResourceStrings.getString(R.string.ML_TermsOfUse, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    // The stored language code, defaulting to "EN", chooses which labels
                    // LanguageLoadTask loads.
                    String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Loads the labels synchronously while the cache is still empty.
                    if (LanguageCache.labels.isEmpty()) {
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        // shutdown right after submit still lets the queued task run and lets the
                        // worker thread end once it is done.
                        Future<?> future = service.submit(new LanguageLoadTask(languageCode, 3));
                        service.shutdown();
                        try {
                            // get waits for the load to finish; an interruption or a failing task
                            // is only logged, so the lookup below may run against an empty cache
                            // and keep the resource title.
                            future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    String label = LanguageCache.labels.get(title);
                    // Only a non-empty label replaces the title; a missing key leaves the resource
                    // text.
                    if (!StringUtils.isEmpty(label)) {
                        title = label;
                    }
                    CurrencyFormatter.INSTANCE.navigateTerms(this, title, true);
                    break;
                }
                case "privacy-statement":
                    CurrencyFormatter.INSTANCE.navigatePrivacy(this, true);
                    break;
                case "profile":
                    CurrencyFormatter.INSTANCE.navigate(this, "MY_PROFILE", null);
                    break;
                case "report-a-power-outage": {
                    // Same label loading as terms-of-use, here keyed by the outage-report resource
                    // string.
                    String subject = ResourceStrings.getString(R.string.ML_OUTAGE_REPORT_OUTAGE, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Loads the labels synchronously while the cache is still empty.
                    if (LanguageCache.labels.isEmpty()) {
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future<?> future = service.submit(new LanguageLoadTask(languageCode, 3));
                        service.shutdown();
                        try {
                            future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    String label = LanguageCache.labels.get(subject);
                    if (!StringUtils.isEmpty(label)) {
                        subject = label;
                    }
                    Bundle reportArgs = AppHelpers.f("com.pelnelio.scm.TEMPLATE_ID", "", "com.pelnelio.scm.TEMPLATE_NAME", "");
                    // The report screen gets fixed defaults: not pre-login, no saved form,
                    // promotion and topic ids of 0, topic type "2", and the localized subject.
                    reportArgs.putBoolean("com.pelnelio.scm.IS_PRE_LOGIN", false);
                    reportArgs.putString("com.pelnelio.scm.SAVED_FORM_ID", "");
                    reportArgs.putInt("com.pelnelio.scm.PROMOTION_ID", 0);
                    reportArgs.putInt("com.pelnelio.scm.TOPIC_ID", 0);
                    reportArgs.putString("com.pelnelio.scm.TOPIC_TYPE", "2");
                    reportArgs.putString("com.pelnelio.scm.SUBJECT", subject);
                    CurrencyFormatter.INSTANCE.navigate(this, "OUTAGE_REPORT", reportArgs);
                    break;
                }
                case "bills":
                    CurrencyFormatter.INSTANCE.navigate(this, "BILLING_HISTORY", null);
                    break;
                case "ebill": {
                    Bundle paperlessArgs = new Bundle();
                    // The DATA entry is only added when a session snapshot exists.
                    AccountSnapshot snapshot = SessionManager.INSTANCE.getSnapshot();
                    if (snapshot != null) {
                        PaperlessRequest.Factory factory = PaperlessRequest.CREATOR;
                        AccountSummary holderSummary = snapshot.account;
                        String holder = StringUtils.orEmpty(holderSummary != null ? holderSummary.holder : null);
                        AccountSummary activeSummary = snapshot.account;
                        // A missing account summary makes active false through orFalse, and holder
                        // and owner become empty strings.
                        boolean active = StringUtils.orFalse(activeSummary != null ? Boolean.valueOf(activeSummary.active) : null);
                        AccountSummary ownerSummary = snapshot.account;
                        // The created paperless request is stored as its toString text, not as a
                        // parcelable.
                        paperlessArgs.putString("com.pelnelio.scm.DATA", factory.create(holder, active, false, false, StringUtils.orEmpty(ownerSummary != null ? ownerSummary.owner : null)).toString());
                    }
                    ArrayList<LinkedAccount> list = StringUtils.toList((ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts"));
                    // Prefer the starred linked account, else the first one.
                    if (AppSession.selectedAccount == null) {
                        LinkedAccount starredAccount = null;
                        for (LinkedAccount candidate : list) {
                            if (candidate.starred) {
                                starredAccount = candidate;
                                break;
                            }
                        }
                        AppSession.selectedAccount = starredAccount;
                    }
                    if (AppSession.selectedAccount == null) {
                        AppSession.selectedAccount = CollectionUtils.firstOrNull(list);
                    }
                    LinkedAccount linkedAccount = AppSession.selectedAccount;
                    // ACCOUNT_NUMBER is set even without a snapshot, as the empty string when no
                    // account could be selected.
                    paperlessArgs.putString("ACCOUNT_NUMBER", StringUtils.orEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null));
                    CurrencyFormatter.INSTANCE.navigate(this, "PAPERLESS_BILLING", paperlessArgs);
                    break;
                }
                case "usage": {
                    Bundle usageArgs = new Bundle();
                    usageArgs.putBoolean("IS_ENABLE_BACK_ARROW", true);
                    CurrencyFormatter.INSTANCE.navigate(this, "USAGE", usageArgs);
                    break;
                }
                case "gas-outages":
                    // The gas-outages, alert-center and power-outages cases all open OUTAGE with
                    // the same createArgs(true) arguments.
                    CurrencyFormatter.INSTANCE.navigate(this, "OUTAGE", OutageMapFragment.createArgs(true));
                    break;
                case "payment-plans":
                    CurrencyFormatter.INSTANCE.navigate(this, "NEED_HELP_PAYING", null);
                    break;
                case "alert-center":
                    CurrencyFormatter.INSTANCE.navigate(this, "OUTAGE", OutageMapFragment.createArgs(true));
                    break;
                case "reportpayment":
                    CurrencyFormatter.INSTANCE.navigate(this, "REPORT_PAYMENT_LANDING", null);
                    break;
                case "power-outages":
                    CurrencyFormatter.INSTANCE.navigate(this, "OUTAGE", OutageMapFragment.createArgs(true));
                    break;
                case "service":
                    CurrencyFormatter.INSTANCE.navigate(this, "SERVICES", null);
                    break;
                // An unrecognized segment navigates nowhere from the switch, but the substring
                // check below still runs.
                default:
                    break;
            }
            // Runs after the switch whatever segment matched, as a case-sensitive substring test
            // on the full data URI text; a match issues a Pay_Bill navigation in addition to any
            // the switch made.
            if (StringsKt.contains(deepLink, "make-payment-check.action?CSRF_TOKEN=1621620825291-202e777af13a8ff7aedb1459e8dc986a", false)) {
                ArrayList<LinkedAccount> list = StringUtils.toList((ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts"));
                // Prefer the starred linked account, else the first one.
                if (AppSession.selectedAccount == null) {
                    LinkedAccount starredAccount = null;
                    for (LinkedAccount candidate : list) {
                        if (candidate.starred) {
                            starredAccount = candidate;
                            break;
                        }
                    }
                    AppSession.selectedAccount = starredAccount;
                }
                if (AppSession.selectedAccount == null) {
                    AppSession.selectedAccount = CollectionUtils.firstOrNull(list);
                }
                LinkedAccount linkedAccount = AppSession.selectedAccount;
                CurrencyFormatter.INSTANCE.navigate(this, "Pay_Bill", PayBillFragment.FACTORY.createArgs(StringUtils.orEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null), false));
            }
        }
        // Reached on every path, including when no dynamic link was present, so this activity
        // never stays on screen.
        finish();
    }
}
