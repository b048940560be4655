package webclient;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.observers2.BaseActivity;

/**
 * The in-app browser's page client: web pages open in place with the progress shown while they
 * load; phone and mail links go to the dialer or mail app.
 */
public class ScmWebViewClient extends WebViewClient {

    protected final BaseActivity activity;

    public ScmWebViewClient(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handle(request.getUrl());
    }

    protected boolean handle(Uri uri) {
        String scheme = uri.getScheme();
        String action = "tel".equalsIgnoreCase(scheme) ? Intent.ACTION_DIAL
                : "mailto".equalsIgnoreCase(scheme) ? Intent.ACTION_SENDTO : null;
        if (action == null) {
            return false;
        }
        try {
            activity.startActivity(new Intent(action, uri));
        } catch (ActivityNotFoundException e) {
            // no app for the link; the page stays as it is
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.showProgress();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideProgress();
    }
}
