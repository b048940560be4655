package app.velvevan;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;

/**
 * Shows a remote attachment (a document) in the viewer's web view; once the page is loaded the
 * viewer's top bar fades out as it does for images and videos.
 */
public final class AttachmentWebViewClient extends WebViewClient {

    public final AttachmentViewerActivity activity;

    public AttachmentWebViewClient(AttachmentViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.fadeOutTopBar();
    }
}
