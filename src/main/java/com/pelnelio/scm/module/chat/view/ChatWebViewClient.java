/*
 * Drives the main chat WebView. It shows progress when a page starts, hides it when a page
 * finishes or a load error occurs, and routes every navigation through ChatActivity.handleUrl.
 * After the first finished load of a page on the bot's host, it builds a JSON object of device,
 * time zone, session and selected-account details. It passes that object to the page's
 * updateActivityData function through a javascript: URL. The activity's activityDataSent flag
 * makes this push happen once per activity.
 */
package com.pelnelio.scm.module.chat.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.account.LinkedAccount;

import app.util.Preconditions;

import collections.CollectionUtils;

import com.pelnelio.scm.application.GlobalAccess;

import utils.AccountManager;
import app.util.SessionManager;
import app.util.StringUtils;

import java.util.Calendar;

import json.JsonObject;

import app.profile.UserProfile;

public final class ChatWebViewClient extends WebViewClient {

    public final ChatActivity chatActivity;

    public ChatWebViewClient(ChatActivity chatActivity) {
        super();
        this.chatActivity = chatActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Preconditions.checkNotNullParam("Page Finished: " + url, "msg");
        GlobalAccess access = GlobalAccess.getInstance();
        Preconditions.checkNotNull(access);

        chatActivity.hideProgress();
        // Only the first finished chat page gets the data. Later pages on the same host are
        // skipped because activityDataSent is set once the script has been loaded.
        if (!chatActivity.activityDataSent && isChatPage(url)) {
            JsonObject activityData = new JsonObject();
            activityData.put("osType", "Android");
            activityData.put("sourceurl", "Login");
            activityData.put("browser", "Android");
            activityData.put("browserVersion", "11");
            // The offset of the default time zone at this moment, in milliseconds and including
            // daylight saving. For example, UTC−5 gives -18000000.
            activityData.putInt("timeOffset",
                    Calendar.getInstance().getTimeZone().getOffset(System.currentTimeMillis()));
            activityData.put("isAuthenticated",
                    SessionManager.instance.isAuthenticated() ? Boolean.TRUE : Boolean.FALSE);

            // Both keys carry the same domain value.
            activityData.put("ldcOfDomain", AccountManager.instance.getDomainValue(true));
            activityData.put("division", AccountManager.instance.getDomainValue(true));

            // Account and user fields are added only when the session is authenticated and
            // AccountManager has a selected account. Otherwise the page gets only the device and
            // session keys.
            if (SessionManager.instance.isAuthenticated()) {
                LinkedAccount selectedAccount = AccountManager.instance.getSelectedAccount();
                if (selectedAccount != null) {
                    activityData.put("serviceaccountnumber", selectedAccount.customerAccountId);
                    // Uses the first premise id of the account, or an empty string.
                    activityData.put("premiseId",
                            StringUtils.nullToEmpty(
                                    CollectionUtils.firstItem(selectedAccount.premiseIds)));
                    UserProfile userProfile = SessionManager.userProfile;
                    activityData.put("firstname",
                            StringUtils.nullToEmpty(userProfile != null ? userProfile.firstName : null));
                    UserProfile profile = SessionManager.userProfile;
                    activityData.put("lastname",
                            StringUtils.nullToEmpty(profile != null ? profile.lastName : null));
                    activityData.put("vlgSession", StringUtils.nullToEmpty(
                            SessionManager.instance.getVlgSession()));
                    activityData.put("xsrfToken", StringUtils.nullToEmpty(
                            SessionManager.instance.getXsrfToken()));
                }
            }

            String functionName = "updateActivityData";
            // The JSON text is inlined as the call's argument, for example
            // javascript:updateActivityData({"osType":"Android",...}).
            String script = "javascript:" + functionName + "(" + activityData + ")";
            Preconditions.checkExpression(activityData.toString(), "activityData.toString()");
            Preconditions.checkNotNull(GlobalAccess.getInstance());

            if (view != null) {
                view.loadUrl(script);
            }

            chatActivity.activityDataSent = true;
        }

    }

    /**
     * Matches on scheme, host and port only, so any path or query on the bot's host counts. Scheme
     * and host are compared case-insensitively. For example, the bot host with another path gives
     * true, http against https gives false, and a null url gives false.
     */
    private static boolean isChatPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri chat = Uri.parse("https://srm.utility.example/SmartBotmobile/bot.html");
        return chat.getScheme().equalsIgnoreCase(page.getScheme())
                && chat.getHost().equalsIgnoreCase(page.getHost())
                && chat.getPort() == page.getPort();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        Preconditions.checkNotNullParam("Page Started: " + url, "msg");
        GlobalAccess access = GlobalAccess.getInstance();
        Preconditions.checkNotNull(access);

        chatActivity.showProgress();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        GlobalAccess access = GlobalAccess.getInstance();
        Preconditions.checkNotNull(access);

        chatActivity.hideProgress();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Preconditions.checkNotNullParam("Override URL OLD: " + StringUtils.nullToEmpty(url), "msg");
        Preconditions.checkNotNull(GlobalAccess.getInstance());

        return chatActivity.handleUrl(StringUtils.nullToEmpty(url));

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = StringUtils.nullToEmpty(String.valueOf(request != null ? request.getUrl() : null));

        Preconditions.checkNotNullParam("Override URL: " + url, "msg");
        Preconditions.checkNotNull(GlobalAccess.getInstance());

        return chatActivity.handleUrl(url);
    }

}
