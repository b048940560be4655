/*
 * Shows a web page or a bundled asset page in a WebView, with a toolbar titled from the launch
 * intent. The Companion, also reached through Launcher and the static launch methods, builds the
 * intent extras. onCreate copies them into the fields and configures the WebView. It then rewrites
 * and loads the URL, loads the asset named by the static assetPath, or closes when there is
 * neither. onBackPressed walks back through the page history before finishing and clears assetPath
 * on exit, and every WebView access goes through findCachedView, which memoises lookups in
 * viewCache.
 */
package com.pelnelio.scm.module.browser.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelnelio.columbia.R;

import config.AppConfig;

import app.util.StringUtils;
import app.common.HttpRequest;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.observers2.ToolbarConfig;
import app.observers2.BaseActivity;

import webclient.ScmWebViewClient;

import kotlin.jvm.internal.DefaultConstructorMarker;

import text.StringComparison;

public final class SCMBrowserActivity extends BaseActivity {
  public static final Companion Companion = new Companion(null);
  /**
   * Defaults to true, so an intent without the key still gets LanguageCode and IsMobile appended.
   */
  public boolean addLanguageParams = true;
  /**
   * Only launchAsset sets this, so it stays false for URL launches and the asset branch stays off
   * for them.
   */
  public boolean loadWithData;
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  /**
   * Static, because launchAsset puts the asset path here as well as in the intent. It is cleared
   * when the activity closes through onBackPressed.
   */
  public static String assetPath = "";

  public String title = "";

  public String webUrl = "";

  @Override
  public void onSetupViews() {
  }

  @Override
  public void onDataLoad() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    WebView webView;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scmbrowser);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      String str1 = bundle.getString("com.pelnelio.scm.KEY_LAUNCH_URL", "");
      webUrl = str1;
      str1 = bundle.getString("com.pelnelio.scm.KEY_TITLE", "");
      title = str1;
      addLanguageParams = bundle.getBoolean("com.pelnelio.scm.KEY_ADD_LANGUAGE_PARAMS", true);
      this.loadWithData = bundle.getBoolean("com.pelnelio.scm.IS_LOAD_WITH_DATA", false);
      // Without the key in the extras, the current static value is kept, which is the path
      // launchAsset stored before starting.
      assetPath = bundle.getString("com.pelnelio.scm.KEY_ASSET_PATH", assetPath);
    }
    WebView webView1 = (WebView) findCachedView(R.id.webView);
    WebSettings webSettings = (webView1 != null) ? webView1.getSettings() : null;
    if (webSettings != null)
      webSettings.setJavaScriptEnabled(true);
    if (webSettings != null)
      webSettings.setDomStorageEnabled(true);
    if (webSettings != null)
      webSettings.setLoadsImagesAutomatically(true);
    if (webSettings != null)
      webSettings.setLoadWithOverviewMode(true);
    if (webSettings != null)
      webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    if (webSettings != null)
      webSettings.setBuiltInZoomControls(false);
    if (webSettings != null)
      webSettings.setSupportZoom(false);
    if (webSettings != null)
      webSettings.setAllowFileAccess(false);
    if (webSettings != null)
      webSettings.setUseWideViewPort(true);
    if (webSettings != null)
      webSettings.setMediaPlaybackRequiresUserGesture(true);
    WebView webView2 = (WebView) findCachedView(R.id.webView);
    if (webView2 != null)
      webView2.setBackgroundColor(Color.WHITE);
    WebView webView3 = (WebView) findCachedView(R.id.webView);
    if (webView3 != null)
      webView3.setWebViewClient(new ScmWebViewClient(this));
    WebView webView4 = (WebView) findCachedView(R.id.webView);
    if (webView4 != null)
      webView4.setWebChromeClient(new WebChromeClient());
    // A URL wins over an asset: the asset branch runs only when webUrl is empty.
    if (StringUtils.hasText(webUrl)) {
      String str = webUrl;
      boolean bool = addLanguageParams;
      String str2 = str;
      // Rebuild the URL with an https scheme, its query parameters and optional language parameters
      if (StringUtils.hasText(str2)) {
        Uri uri = Uri.parse(str2);
        Set<String> queryParameter = uri.getQueryParameterNames();
        Uri.Builder builder = new Uri.Builder();
        String scheme = uri.getScheme();
        // An http scheme becomes https; other schemes, or none, pass through. Only the scheme,
        // authority and path go into the base URL, and the query and fragment are added back
        // below.
        if (scheme != null && StringComparison.matches(scheme, "http", true))
          scheme = "https";
        String str1 = builder.scheme(scheme).authority(uri.getAuthority()).path(uri.getPath()).toString();
        HttpRequest httpRequest = new HttpRequest(str1, null);
        if (queryParameter != null) {
          for (String str3 : queryParameter) {
            String str4 = str3;
            // getQueryParameterNames gives each name once and getQueryParameter returns its first
            // decoded value, so ?x=1&x=2 keeps only x=1.
            String str5 = uri.getQueryParameter(str4);
            httpRequest.addParameter(str4, str5, true);
          }
        }
        if (bool) {
          // The language code comes from AppConfig with EN as the default; IsMobile is always the
          // string true.
          httpRequest.addParameter("LanguageCode", (String) AppConfig.getValue("com.pelnelio.scm.language_code", "EN", null, 4), true);
          boolean bool1 = true;
          Boolean bool2 = Boolean.valueOf(bool1);
          Boolean bool3 = bool2;
          if (bool3 != null)
            httpRequest.addParameter("IsMobile", bool3.toString(), true);
        }
        str2 = httpRequest.build();
        if (uri.getEncodedFragment() != null)
          str2 = str2 + "#" + uri.getEncodedFragment();
      }
      webUrl = str2;
      WebView webView5 = (WebView) findCachedView(R.id.webView);
      if (webView5 != null)
        webView5.loadUrl(new config.ServerConfig("", null).resolve(webUrl));
    } else if (this.loadWithData && StringUtils.hasText(assetPath)) {
      webView = (WebView) findCachedView(R.id.webView);
      if (webView != null)
        webView.loadUrl("file:///android_asset/" + assetPath);
    } else {
      // With neither a URL nor an asset, onBackPressed runs; nothing has been loaded, so there is
      // no history to go back to, and the activity clears assetPath and finishes.
      onBackPressed();
    }
  }

  @Override
  public ToolbarConfig getToolbarConfig() {
    ToolbarConfig toolbarConfig = createToolbarConfig(title);
    // The toolbar uses the title read in onCreate, with an elevation of 0.
    ToolbarConfig.applyElevation(toolbarConfig, 0.0F, 1);
    return toolbarConfig;
  }

  @Override
  public void onBackPressed() {
    WebView webView = (WebView) findCachedView(R.id.webView);
    // While the page has history, back moves one page back and the activity stays open.
    if (StringUtils.isTrue((webView != null) ? Boolean.valueOf(webView.canGoBack()) : null)) {
      WebView webView1 = (WebView) findCachedView(R.id.webView);
      if (webView1 != null)
        webView1.goBack();
    } else {
      // Clearing the static path stops a later launch whose intent lacks KEY_ASSET_PATH from
      // reusing this asset through the default in onCreate.
      assetPath = "";
      finish();
    }
  }

  /**
   * Returns the view from viewCache, or looks it up with findViewById and caches it; a null result
   * is not cached, so a missing id is searched again on each call.
   */
  public View findCachedView(int paramInt) {
    Map<Integer, View> map = this.viewCache;
    View view2 = map.get(Integer.valueOf(paramInt));
    View view1 = view2;
    if (view2 == null) {
      view2 = findViewById(paramInt);
      view1 = view2;
      if (view2 != null) {
        map.put(Integer.valueOf(paramInt), view2);
        view1 = view2;
      }
    }
    return view1;
  }

  /** The companion's launch methods under the names other screens use. */
  public static final Launcher launcher = new Launcher();
  /**
   * Both fields refer to the same Launcher, which only forwards to Companion.
   */
  public static final Launcher LAUNCHER = launcher;

  public static void launch(Context context, String url, String title, boolean addLangParams) {
    Companion.launchWithUrl(context, url, title, addLangParams);
  }

  public static void launchWithUrl(Context context, String url, String title, boolean addLangParams) {
    Companion.launchWithUrl(context, url, title, addLangParams);
  }

  public static final class Launcher {
    public final void launchWithUrl(Context context, String url, String title, boolean addLangParams) {
      Companion.launchWithUrl(context, url, title, addLangParams);
    }

    public final void launchAsset(Context context, String asset, String title) {
      Companion.launchAsset(context, asset, title);
    }
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }

    /** Opens the page with the language parameters added. */
    public final void launch(Context context, String url, String title) {
      launchWithUrl(context, url, title, true);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen. No asset extras are
     * set, so an empty url makes onCreate close the screen.
     */
    public final void launchWithUrl(Context context, String url, String title, boolean addLangParams) {
      Intent intent = new Intent(context, SCMBrowserActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("com.pelnelio.scm.KEY_LAUNCH_URL", url);
      intent.putExtra("com.pelnelio.scm.KEY_TITLE", title);
      intent.putExtra("com.pelnelio.scm.KEY_ADD_LANGUAGE_PARAMS", addLangParams);
      context.startActivity(intent);
    }

    public final void launchAsset(Context context, String asset, String title) {
      Intent intent = new Intent(context, SCMBrowserActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // The path is stored before the activity starts, and also passed in the intent for onCreate.
      SCMBrowserActivity.assetPath = asset;
      intent.putExtra("com.pelnelio.scm.KEY_ASSET_PATH", asset);
      intent.putExtra("com.pelnelio.scm.IS_LOAD_WITH_DATA", true);
      intent.putExtra("com.pelnelio.scm.KEY_TITLE", title);
      intent.putExtra("com.pelnelio.scm.KEY_ADD_LANGUAGE_PARAMS", false);
      context.startActivity(intent);
    }
  }
}
