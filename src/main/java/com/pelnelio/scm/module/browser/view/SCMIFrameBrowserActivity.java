/*
 * Loads one URL from the launch intent into a WebView driven by IFrameWebViewClient, with a
 * toolbar titled from the intent. Unlike SCMBrowserActivity, it keeps the URL as given apart from
 * ServerConfig resolution, lets media start without a user gesture and draws the WebView on a
 * hardware layer. Back never walks the page history: it reports RESULT_CANCELED and finishes, and
 * an empty URL ends the same way.
 */
package com.pelnelio.scm.module.browser.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelnelio.columbia.R;

import java.util.LinkedHashMap;
import java.util.Map;

import webclient.IFrameWebViewClient;

import app.util.StringUtils;

import app.observers2.ToolbarConfig;
import app.observers2.BaseActivity;

public final class SCMIFrameBrowserActivity extends BaseActivity {
  public String webUrl = "";

  public String title = "";

  @Override
  public void onBackPressed() {
    // Any caller waiting for a result sees RESULT_CANCELED, whether the user pressed back or the
    // URL was empty; no other result is set.
    setResult(RESULT_CANCELED);
    finish();
  }

  @Override
  public void onDataLoad() {}

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scmbrowser);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      String str = bundle.getString("com.pelnelio.scm.KEY_LAUNCH_URL", "");
      this.webUrl = str;
      str = bundle.getString("com.pelnelio.scm.KEY_TITLE", "");
      this.title = str;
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
      webSettings.setMediaPlaybackRequiresUserGesture(false);
    WebView webView2 = (WebView) findCachedView(R.id.webView);
    if (webView2 != null)
      webView2.setWebViewClient(new IFrameWebViewClient(this));
    ((WebView) findCachedView(R.id.webView)).setLayerType(View.LAYER_TYPE_HARDWARE, null);
    // The URL is not rewritten: no https upgrade or language parameters are added before
    // ServerConfig resolves it.
    if (StringUtils.hasText(this.webUrl)) {
      WebView webView4 = (WebView) findCachedView(R.id.webView);
      if (webView4 != null)
        webView4.loadUrl(new config.ServerConfig("", null).resolve(this.webUrl));
    } else {
      onBackPressed();
    }
  }

  @Override
  public ToolbarConfig getToolbarConfig() {
    ToolbarConfig toolbarConfig = createToolbarConfig(this.title);
    ToolbarConfig.applyElevation(toolbarConfig, 0.0F, 1);
    return toolbarConfig;
  }

  /**
   * Memoises lookups in viewCache; a null result is not stored, so a missing id is looked up again
   * each time.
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

  @Override
  public void onSetupViews() {}

  /**
   * Declared last but initialised with the instance, before onCreate runs, so findCachedView can
   * use it there.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap<>();
}
