/*
 * Handles navigation inside popup windows created by ChatActivity.ChatWebChromeClient. Every link
 * goes first to ChatActivity.handleUrl. A link it rejects is sent as a VIEW intent in a new task
 * to whichever app can open it, and because the method always returns true, the popup itself never
 * loads anything.
 */
package com.pelnelio.scm.module.chat.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.Preconditions;

import app.util.StringUtils;

public final class ChatUrlOverrideClient extends WebViewClient {

    public final ChatActivity chatActivity;
    public final ChatActivity.ChatWebChromeClient chromeClient;

    public ChatUrlOverrideClient(ChatActivity chatActivity, ChatActivity.ChatWebChromeClient chromeClient) {
        this.chatActivity = chatActivity;
        this.chromeClient = chromeClient;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // With a null request, String.valueOf yields the text "null", which matches none of
        // handleUrl's cases and so falls through to this branch.
        if (!chatActivity.handleUrl(StringUtils.nullToEmpty(String.valueOf(request != null ? request.getUrl() : null)))) {
            // Hand links the chat does not handle to an external app
            Context context = chromeClient.activity;
            String requestUrl = null;
            if (request != null) {
                Uri uri = request.getUrl();
                if (uri != null) {
                    requestUrl = uri.toString();
                }
            }
            String url = StringUtils.nullToEmpty(requestUrl);
            Preconditions.checkNotNullParam(url, "url");
            if (context != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Checking resolveActivity first avoids a launch when no installed app can open
                // the URL, in which case the link is silently dropped.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        }
        // Always true, so even rejected or unopenable links are never loaded in the popup.
        return true;
    }
}
