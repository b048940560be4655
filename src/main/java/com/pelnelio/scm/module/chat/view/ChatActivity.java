/*
 * Hosts a chat bot web page in a WebView and decides what happens to each link the page tries to
 * open. onCreate looks up the views, enables cookies and the web settings, installs the lazily
 * built ChatWebViewClient and a ChatWebChromeClient, exposes ChatBotBridge to page script, and
 * then loads the bot page. Both web clients send navigation through handleUrl, which resolves
 * dynamic links, opens the pay bill screen for payment links, hands other http links and tel:
 * links to intents, and lets everything else load. Popup windows opened by page script are added
 * on top of the chat view and tracked in openWindows, so back presses close them newest first
 * before finishing the activity.
 */
package com.pelnelio.scm.module.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.ChatUiThreadTask;

import app.account.LinkedAccount;

import session.AppSession;

import app.observers2.BaseActivity;
import app.observers2.ToolbarConfig;

import app.util.Preconditions;

import collections.CollectionUtils;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

import app.util.StringUtils;

import app.model.Clearable;

import kotlin.Lazy;

import formatting.CurrencyFormatter;

import kotlin.jvm.functions.Function0;

import intents.IntentErrorListener;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Locale;

import json.JsonObject;

import kotlin.jvm.internal.Lambda;

import links.DynamicLinks;

import app.billing.review.PaymentClickListener;

import services.ServiceLocator;

import app.paybill.success.PayBillFragment;

import redirect.ChatRedirectRequest;

import runnables.ChatRedirectRunnable;

import chat.ChatSessionHelper;

import app.common.CloseWindowTask;
import tasks.LinkSuccessListener;

import text.StringSearch;
import text.StringSearch;

public final class ChatActivity extends BaseActivity implements Clearable {
    public static final int CHAT_FLAG = 0;

    /**
     * Set by ChatWebViewClient once it has pushed activity data into the page, so that data goes
     * in only on the first finished load of the chat page.
     */
    public boolean activityDataSent;

    /**
     * Set to true by clear() when the app ends the conversation.
     */
    public boolean conversationEnded;

    public WebView chatWebView;

    public ProgressBar progressBar;

    /**
     * The client is built on the first getValue() call in onCreate, and that same instance is set
     * on the chat view and handed to the chrome client.
     */
    public final Lazy webViewClient;

    /**
     * Popup WebViews in creation order, so the last item is the topmost. Entries are added by
     * onCreateWindow and removed by onBackPressed or onCloseWindow.
     */
    public final ArrayList<WebView> openWindows = new ArrayList();

    public ChatActivity() {
        super();
        final class ChatViewClientInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new ChatWebViewClient(ChatActivity.this);
            }

            public ChatViewClientInitializer() {
                super(0);
            }

        }
        webViewClient = AppSession.lazy(new ChatViewClientInitializer());
    }

    @Override
    public void showProgress() {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            StringUtils.show(progressBar);
        }
    }

    @Override
    public void hideProgress() {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            StringUtils.hide(progressBar);
        }
    }

    /**
     * Returns true when the app took over the URL, so the WebView must not load it, and false to
     * let the caller decide. The dynamic-link prefix is tested before the generic http case
     * because that prefix also starts with http and would otherwise go to a plain VIEW intent. For
     * example, "tel:5551234" skips both http branches and opens the dialer, returning true, while
     * "mailto:a@b" matches nothing and returns false.
     */
    public final boolean handleUrl(String msg) {
        Preconditions.checkNotNullParam(msg, "msg");
        Preconditions.checkNotNull(GlobalAccess.getInstance());
        boolean z = false;
        // Picks the dynamic-link host prefix by comparing environment names.
        String linkPrefix = Preconditions.isEqual("prod", "uat") ? "https://ulinks.example"
                : Preconditions.isEqual("prod", "prod") ? "https://plinks.example" : "https://links.example";
        if (StringSearch.startsWith(msg, linkPrefix, false, 2)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(msg));
            ChatSessionHelper.begin(ChatActivity.this);
            // Fetch the link service from the component registry
            DynamicLinks dynamicLinks;
            // Gets the DynamicLinks component from the service locator under the class lock, after
            // ensureActive() has been called.
            synchronized (DynamicLinks.class) {
                ServiceLocator serviceLocator = ServiceLocator.getInstance();
                synchronized (DynamicLinks.class) {
                    serviceLocator.ensureActive();
                    dynamicLinks = serviceLocator.components.get(DynamicLinks.class);
                }
            }
            // Resolution runs asynchronously. Success goes to LinkSuccessListener with the
            // original URL, and failure goes to IntentErrorListener with the VIEW intent. True is
            // returned at once so the WebView never loads the link itself.
            dynamicLinks.resolveLink(intent)
                    .onSuccess(new LinkSuccessListener(ChatActivity.this, msg, 4))
                    .onFailure(new IntentErrorListener(intent, ChatActivity.this));
            return true;
        }

        if (StringSearch.startsWith(msg, "http", false, 2)) {
            Preconditions.checkNotNull(GlobalAccess.getInstance());
            // A payment-check link opens the native pay bill screen instead of loading in the
            // page.
            if (StringSearch.contains(msg, "make-payment-check.action?CSRF_TOKEN=YOUR_CSRF_TOKEN", false, 2)) {
                CurrencyFormatter navigator = CurrencyFormatter.instance;
                PayBillFragment.BundleFactory payBillFactory = PayBillFragment.FACTORY;
                // Stored linked accounts, where a missing list becomes an empty one so the search
                // below simply finds nothing.
                ArrayList linkedAccounts = StringUtils.nullToEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
                // Fall back to the default linked account, then to the first one
                if (AppSession.selectedAccount == null) {
                    LinkedAccount defaultAccount = null;
                    for (Object account : linkedAccounts) {
                        if (((LinkedAccount) account).isDefault) {
                            defaultAccount = (LinkedAccount) account;
                            break;
                        }
                    }
                    // When no account is flagged default this stores null, which leaves the next
                    // check to fall back to the first account.
                    AppSession.selectedAccount = defaultAccount;
                }
                // For example, accounts [A, B(default)] select B, and [A, C] with no default
                // select A. The choice is written to AppSession, so later calls reuse it without
                // searching again.
                if (AppSession.selectedAccount == null) {
                    AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstItem(linkedAccounts);
                }
                LinkedAccount selectedAccount = AppSession.selectedAccount;
                // When no account could be chosen, the customer account id passed to the pay bill
                // arguments is run through nullToEmpty.
                navigator.openPayment(this, "Pay_Bill", payBillFactory.createArgs(
                        StringUtils.nullToEmpty(selectedAccount != null ? selectedAccount.customerAccountId : null), false));
            } else {
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(msg));
                startActivity(intent2);
            }
            return true;
        }

        // Uses contains rather than a prefix test, so "tel:" matches anywhere in a non-http URL.
        if (StringSearch.contains(msg, "tel:", false, 2)) {
            Intent intent3 = new Intent("android.intent.action.DIAL");
            intent3.setData(Uri.parse(msg));
            startActivity(intent3);
            z = true;
        }
        // For the main chat view a false result lets the page load the URL. For popups,
        // ChatUrlOverrideClient sends it to an external app instead.
        return z;
    }

    /**
     * Calls the page's endConversation() function by loading a javascript: URL into the chat view,
     * then makes the progress bar visible.
     */
    @Override
    public void clear() {
        conversationEnded = true;
        WebView webView = chatWebView;
        if (webView != null) {
            String str = "javascript:" + "endConversation()";
            webView.loadUrl(str);
        }
        View view = progressBar;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes popups newest first and finishes only when none remain. For example, with two popups
     * open the first back press removes the second, the next removes the first, and the third
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (this.openWindows.isEmpty()) {
            finish();
            return;
        }
        WebView webView = CollectionUtils.lastItem(this.openWindows);
        WebView webView2 = this.chatWebView;
        if (webView2 != null) {
            // Popups were added as children of the chat WebView, so each one is detached from it
            // before being dropped from the list and destroyed.
            webView2.removeView(webView);
        }
        this.openWindows.remove(webView);
        webView.destroy();
    }

    /**
     * The clients and the bridge are installed before loadUrl, so the first load already shows and
     * hides progress and sends activity data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);

        chatWebView = findViewById(R.id.wvChat);
        progressBar = findViewById(R.id.pbChat);

        Preconditions.checkNotNullParam(StringUtils.nullToEmpty(CookieManager.getInstance().getCookie("https://srm.utility.example/SmartBotmobile/bot.html")), "msg");
        Preconditions.checkNotNull(GlobalAccess.getInstance());

        WebView webView = chatWebView;
        if (webView != null) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Third-party cookies are allowed for the chat view as well as first-party ones.
            cookieManager.setAcceptThirdPartyCookies(webView, true);

            WebSettings settings = webView.getSettings();
            Preconditions.checkExpression(settings, "wvChat.settings");
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setLoadWithOverviewMode(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            // Supporting multiple windows, together with letting script open windows, makes
            // WebView call ChatWebChromeClient.onCreateWindow for window.open.
            settings.setSupportMultipleWindows(true);
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);
            settings.setAllowFileAccess(true);
            settings.setUseWideViewPort(true);
            settings.setMediaPlaybackRequiresUserGesture(true);
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            webView.setWebViewClient((WebViewClient) webViewClient.getValue());

            // Set a WebChromeClient to handle popups opened by window.open()
            webView.setWebChromeClient(new ChatWebChromeClient(this, (WebViewClient) webViewClient.getValue(), webView));

            // Page script reaches the bridge under the name "NiSChatBot". WebView calls its
            // methods off the UI thread, which is why they post their work with runOnUiThread.
            webView.addJavascriptInterface(new ChatBotBridge(), "NiSChatBot");
        }

        WebView webView2 = chatWebView;
        if (webView2 != null) {
            // The bot page URL is passed through ServerConfig.resolve before loading.
            webView2.loadUrl(new config.ServerConfig("", null).resolve("https://srm.utility.example/SmartBotmobile/bot.html"));
        }

    }

    @Override
    public ToolbarConfig buildToolbar() {
        String string = localized(R.string.ML_Common_ChatWithUs);
        // Locale.ROOT keeps the upper-casing independent of the device locale.
        String upperCase = string.toUpperCase(Locale.ROOT);
        Preconditions.checkExpression(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");

        ToolbarConfig buildToolbar = createToolbar(upperCase);
        String string2 = getString(R.string.scm_cross_icon);
        Preconditions.checkExpression(string2, "getString(R.string.scm_cross_icon)");
        final int i = 4;
        // The cross icon closes the screen through PaymentClickListener with this activity.
        ToolbarConfig.configure$default(buildToolbar, string2, new PaymentClickListener(this, i), 0, null, 0, 28);
        return buildToolbar;
    }

    /**
     * Serves window.open popups for the chat page. Each popup gets a fresh WebView that is stacked
     * in the container and in openWindows, and each close request removes it again. The activity
     * supplies the context for popups and for the external intents sent by ChatUrlOverrideClient.
     */
    public final class ChatWebChromeClient extends WebChromeClient {

        public final Activity activity;

        /**
         * Not used for the popups themselves; it is only passed on to the chrome clients of nested
         * popups.
         */
        public final WebViewClient webViewClient;

        public final ViewGroup container;

        public static final int WINDOW_FLAG = 0;

        public ChatWebChromeClient(Activity activity, WebViewClient webViewClient, ViewGroup container) {
            Preconditions.checkNotNullParam(activity, "activity");
            Preconditions.checkNotNullParam(webViewClient, "webViewClient");

            this.activity = activity;
            this.webViewClient = webViewClient;
            this.container = container;
        }

        @Override
        public void onCloseWindow(WebView window) {
            Preconditions.checkNotNull(GlobalAccess.getInstance());
            openWindows.remove(window);
            ViewGroup viewGroup = this.container;
            if (viewGroup != null) {
                viewGroup.postDelayed(new CloseWindowTask(this, window, 5), 100L);
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            Preconditions.checkNotNull(GlobalAccess.getInstance());
            WebView webView = new WebView(activity);
            Context context = activity;
            Preconditions.checkNotNullParam(context, "context");
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.uiBackgroundColor, value, true);
            int type = value.type;
            // Use the theme color only if the attribute resolved to a color int, else white
            webView.setBackgroundColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : -1);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setSupportMultipleWindows(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
            // Links in a popup go through handleUrl first, and anything it rejects opens in an
            // external app rather than inside the popup.
            webView.setWebViewClient(new ChatUrlOverrideClient(ChatActivity.this, this));
            ViewGroup viewGroup = container;
            if (viewGroup != null) {
                viewGroup.addView(webView); // To ensure the WebView is part of the UI
                // A popup is tracked only when it was attached to a container, so back presses can
                // reach only popups that are on screen.
                openWindows.add(webView);
            }
            // The nested chrome client shares the same container, so popups opened from popups
            // stack in the same view and list.
            webView.setWebChromeClient(new ChatWebChromeClient(activity, webViewClient, container));

            WebView.WebViewTransport transport = null;
            Object webViewTransport = resultMsg != null ? resultMsg.obj : null;
            if (webViewTransport instanceof WebView.WebViewTransport) {
                transport = (WebView.WebViewTransport) webViewTransport;
            }
            if (transport != null) {
                // The transport must carry the new view before sendToTarget, or the requesting
                // WebView gets no window to load into.
                transport.setWebView(webView);
            }
            if (resultMsg != null) {
                resultMsg.sendToTarget();
            }
            return true;
        }



    }

    @Override
    public void onChatStart() {
    }

    @Override
    public void onChatStop() {
    }

    /**
     * Methods here are called by page script through the "NiSChatBot" interface.
     */
    public final class ChatBotBridge {
        @android.webkit.JavascriptInterface
        public final void onRedirectRequestReceived(String data) {
            Preconditions.checkNotNullParam(data, "data");
            Preconditions.checkNotNullParam("onRedirectRequestReceived() called, " + data, "msg");
            Preconditions.checkNotNull(GlobalAccess.getInstance());

            JsonObject jsonObject;
            try {
                // Malformed JSON becomes an empty object, so workflow and module fall back to
                // empty strings. For example, {"workflow":"pay"} gives workflow "pay" and module
                // "".
                jsonObject = new JsonObject(data);
            } catch (Exception e) {
                jsonObject = new JsonObject();
            }

            final ChatRedirectRequest chatRedirectRequest = new ChatRedirectRequest(StringUtils.nullToEmpty(jsonObject.optString("workflow", "")), StringUtils.nullToEmpty(jsonObject.optString("module", "")));
            // The redirect is handled on the UI thread by ChatRedirectRunnable, because this
            // method runs on a WebView background thread.
            runOnUiThread(new ChatRedirectRunnable(ChatActivity.this, chatRedirectRequest, 8));
        }

        @android.webkit.JavascriptInterface
        public final void onConversationEnd() {
            Preconditions.checkNotNull(GlobalAccess.getInstance());
            // Hands the end-of-conversation event to the UI thread through ChatUiThreadTask.
            runOnUiThread(new ChatUiThreadTask(ChatActivity.this, 5));
        }

    }

}
