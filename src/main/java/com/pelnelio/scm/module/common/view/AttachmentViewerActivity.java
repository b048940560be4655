/*
 * Full-screen viewer that receives an Attachment through an Intent extra and shows it as a
 * zoomable image, in a video player, or as a page in a web view. launch packs the attachment under
 * a fixed key. onCreate reads it back, resolves an unknown type from the URL and sets the label.
 * It then leaves one of the three views in use and hides the other two, or finishes when the type
 * matches neither mode. Every view lookup goes through findCachedView, which memoizes findViewById
 * results in viewCache; onPause pauses the player, and fadeOutTopBar animates the top bar away.
 */
package com.pelnelio.scm.module.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.emoji2.text.PostedViewTask;

import com.halilibo.bvpkotlin.BetterVideoPlayer;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.ZoomageView;

import java.util.LinkedHashMap;
import java.util.Map;

import app.velvevan.AttachmentWebViewClient;
import app.velvevan.VideoPlayerCallback;

import imageloader.ImageLoader;
import imageloading.ImageLoaderExtensions;

import app.billing.actions.FinishClickListener;

import app.util.FileTypeChecker;
import app.util.StringUtils;

import text.StringSearch;

import attachments.Attachment;

import app.util.Preconditions;

public final class AttachmentViewerActivity extends AppCompatActivity {
    public static final int NONE;
    /**
     * Set in onCreate from the intent extra. It stays null when the extra is absent, which is why
     * the code below checks it for null before each use.
     */
    public Attachment attachment;
    public final long animationDuration = 200;
    public Runnable hideTopBarTask = new PostedViewTask(this, 4);
    /**
     * Keyed by view id and filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    static {
        NONE = 0;
    }

    public static final void launch(Context context, Attachment attachment) {
        Intent intent = new Intent(context, AttachmentViewerActivity.class);
        // onCreate reads the attachment back under this same key; a different key there would make
        // the viewer finish immediately.
        intent.putExtra("com.pelnelio.scm.ATTACHMENT", attachment);
        // This lets a context that is not an activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_attachment_viewer);
        Bundle extras = getIntent().getExtras();
        // finish() does not end onCreate. With no extra the code continues with a null attachment,
        // whose type reads as null and reaches the final branch that calls finish again.
        if (extras != null) {
            if (extras.containsKey("com.pelnelio.scm.ATTACHMENT")) {
                this.attachment = (Attachment) extras.getParcelable("com.pelnelio.scm.ATTACHMENT");
            } else {
                finish();
            }
        } else {
            finish();
        }
        IconTextView iconTextView = (IconTextView) findCachedView(R.id.icClose);
        if (iconTextView != null) {
            iconTextView.setOnClickListener(new FinishClickListener(this, 1));
        }
        // Type 4 is resolved from the file type of the URL: 1 for images, 2 for videos
        Attachment current = this.attachment;
        int detectedType = 4;
        boolean typeUnresolved = false;
        // Only type 4 is re-resolved; other types are kept as sent.
        if (current != null && current.type == 4) {
            typeUnresolved = true;
        }
        if (typeUnresolved && current != null) {
            String url = current.attachmentUrl;
            // With an empty URL, or one that FileTypeChecker accepts as neither image nor video,
            // the type stays 4, and onCreate later finishes because 4 matches no branch.
            if (!StringUtils.isNullOrEmpty(url)) {
                FileTypeChecker fileTypeChecker = FileTypeChecker.instance;
                if (fileTypeChecker.isImageFile(url)) {
                    detectedType = 1;
                } else {
                    if (fileTypeChecker.isVideoFile(url)) {
                        detectedType = 2;
                    }
                }
            }
            // The resolved type is written into the attachment object held by this activity.
            current.type = detectedType;
        }
        SCMTextView labelView = (SCMTextView) findCachedView(R.id.tvAttachmentLabel);
        if (labelView != null) {
            Attachment labelSource = this.attachment;
            String label;
            // A missing attachment or label sets an empty label rather than leaving the layout's
            // own text.
            if (labelSource == null || (label = labelSource.label) == null) {
                label = "";
            }
            labelView.setText(label);
        }
        Attachment typed = this.attachment;
        Integer type = typed == null ? null : Integer.valueOf(typed.type);
        if (type != null && type.intValue() == 1) {
            Attachment image = this.attachment;
            // A local uri wins over attachmentUrl. When both are absent no image is loaded, but
            // the player and web view are still hidden.
            if ((image == null ? null : image.uri) != null) {
                ImageLoader imageLoader = ImageLoader.instance;
                Preconditions.checkNotNull(image);
                Uri uri = image.uri;
                Preconditions.checkNotNull(uri);
                ZoomageView zoomageView = (ZoomageView) findCachedView(R.id.ivAttachment);
                Preconditions.checkNotNullExpressionValue(zoomageView, "ivAttachment");
                // The same loader call is used for the uri and for the parsed URL; only the source
                // differs.
                ImageLoaderExtensions.Defaults.load(imageLoader, uri, zoomageView, 0, 0, null, null, 2, 60, null);
            } else if (StringUtils.isNotNullOrEmpty(image == null ? null : image.attachmentUrl)) {
                ImageLoader imageLoader = ImageLoader.instance;
                Attachment source = this.attachment;
                Preconditions.checkNotNull(source);
                Uri parsed = Uri.parse(source.attachmentUrl);
                Preconditions.checkNotNullExpressionValue(parsed, "parse(attachment!!.attachmentUrl)");
                ZoomageView zoomageView = (ZoomageView) findCachedView(R.id.ivAttachment);
                Preconditions.checkNotNullExpressionValue(zoomageView, "ivAttachment");
                ImageLoaderExtensions.Defaults.load(imageLoader, parsed, zoomageView, 0, 0, null, null, 2, 60, null);
            }
            BetterVideoPlayer videoPlayer = (BetterVideoPlayer) findCachedView(R.id.videoPlayer);
            if (videoPlayer != null) {
                // Image mode hides the other two views and leaves the image view as the layout
                // defines it.
                StringUtils.hide(videoPlayer);
            }
            WebView webView = (WebView) findCachedView(R.id.webView);
            if (webView != null) {
                StringUtils.hide(webView);
            }
        } else if (type != null && type.intValue() == 2) {
            BetterVideoPlayer callbackPlayer = (BetterVideoPlayer) findCachedView(R.id.videoPlayer);
            if (callbackPlayer != null) {
                // Callback and autoplay are set before setSource, so they are in place by the time
                // the source is given.
                callbackPlayer.setCallback(new VideoPlayerCallback(this));
            }
            BetterVideoPlayer autoPlayPlayer = (BetterVideoPlayer) findCachedView(R.id.videoPlayer);
            if (autoPlayPlayer != null) {
                autoPlayPlayer.setAutoPlay(true);
            }
            Attachment video = this.attachment;
            // As for images, a local uri is preferred, and attachmentUrl is used only when uri is
            // null.
            if ((video == null ? null : video.uri) != null) {
                BetterVideoPlayer sourcePlayer = (BetterVideoPlayer) findCachedView(R.id.videoPlayer);
                if (sourcePlayer != null) {
                    Attachment source = this.attachment;
                    Preconditions.checkNotNull(source);
                    Uri uri = source.uri;
                    Preconditions.checkNotNull(uri);
                    sourcePlayer.setSource(uri);
                }
            } else if (StringUtils.isNotNullOrEmpty(video == null ? null : video.attachmentUrl)) {
                Attachment remote = this.attachment;
                Preconditions.checkNotNull(remote);
                // Only URLs beginning with "http" are candidates for the web view. A non-http URL,
                // or an http URL that FileTypeChecker accepts as video, falls through to the
                // player below.
                if (StringSearch.startsWith(remote.attachmentUrl, "http", false, 2)) {
                    FileTypeChecker fileTypeChecker = FileTypeChecker.instance;
                    Attachment checked = this.attachment;
                    Preconditions.checkNotNull(checked);
                    // Remote files that are not videos are shown in the web view instead of the player
                    if (!fileTypeChecker.isVideoFile(checked.attachmentUrl)) {
                        Attachment page = this.attachment;
                        Preconditions.checkNotNull(page);
                        String url = page.attachmentUrl;
                        ZoomageView hiddenImage = (ZoomageView) findCachedView(R.id.ivAttachment);
                        if (hiddenImage != null) {
                            StringUtils.hide(hiddenImage);
                        }
                        BetterVideoPlayer hiddenPlayer = (BetterVideoPlayer) findCachedView(R.id.videoPlayer);
                        if (hiddenPlayer != null) {
                            StringUtils.hide(hiddenPlayer);
                        }
                        WebView shownWebView = (WebView) findCachedView(R.id.webView);
                        if (shownWebView != null) {
                            StringUtils.show(shownWebView);
                        }
                        WebView settingsWebView = (WebView) findCachedView(R.id.webView);
                        // Settings are null when the web view is absent from the layout, so each
                        // setting is guarded separately.
                        WebSettings settings = settingsWebView == null ? null : settingsWebView.getSettings();
                        if (settings != null) {
                            settings.setJavaScriptEnabled(true);
                        }
                        if (settings != null) {
                            settings.setDomStorageEnabled(true);
                        }
                        if (settings != null) {
                            settings.setLoadsImagesAutomatically(true);
                        }
                        if (settings != null) {
                            settings.setLoadWithOverviewMode(true);
                        }
                        if (settings != null) {
                            settings.setJavaScriptCanOpenWindowsAutomatically(true);
                        }
                        if (settings != null) {
                            settings.setBuiltInZoomControls(false);
                        }
                        if (settings != null) {
                            settings.setSupportZoom(false);
                        }
                        if (settings != null) {
                            settings.setAllowFileAccess(true);
                        }
                        if (settings != null) {
                            settings.setUseWideViewPort(true);
                        }
                        if (settings != null) {
                            settings.setMediaPlaybackRequiresUserGesture(true);
                        }
                        WebView clientWebView = (WebView) findCachedView(R.id.webView);
                        if (clientWebView != null) {
                            // Both clients are set before loadUrl so they are attached for the
                            // first page load.
                            clientWebView.setWebViewClient(new AttachmentWebViewClient(this));
                        }
                        WebView chromeWebView = (WebView) findCachedView(R.id.webView);
                        if (chromeWebView != null) {
                            chromeWebView.setWebChromeClient(new WebChromeClient());
                        }
                        WebView loadingWebView = (WebView) findCachedView(R.id.webView);
                        if (loadingWebView != null) {
                            loadingWebView.loadUrl(url);
                        }
                        // Returning here skips the hiding at the end of this branch, which would
                        // otherwise hide the web view just shown.
                        return;
                    }
                }
                BetterVideoPlayer sourcePlayer = (BetterVideoPlayer) findCachedView(R.id.videoPlayer);
                if (sourcePlayer != null) {
                    Attachment source = this.attachment;
                    Preconditions.checkNotNull(source);
                    Uri parsed = Uri.parse(source.attachmentUrl);
                    Preconditions.checkNotNullExpressionValue(parsed, "parse(attachment!!.attachmentUrl)");
                    // Both non-http URLs and http video URLs are parsed and handed to the player.
                    sourcePlayer.setSource(parsed);
                }
            }
            // Video mode hides the image and the web view. This is reached for the uri source, for
            // the URL source, and when neither is set.
            ZoomageView zoomageView = (ZoomageView) findCachedView(R.id.ivAttachment);
            if (zoomageView != null) {
                StringUtils.hide(zoomageView);
            }
            WebView webView = (WebView) findCachedView(R.id.webView);
            if (webView != null) {
                StringUtils.hide(webView);
            }
        } else {
            // Any other type closes the viewer, including an unresolved 4 or a null attachment.
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops playback when the screen leaves the foreground. The player is looked
        // up through the cache like every other view.
        BetterVideoPlayer betterVideoPlayer = (BetterVideoPlayer) findCachedView(R.id.videoPlayer);
        if (betterVideoPlayer != null) {
            betterVideoPlayer.pause();
        }
    }

    public final void fadeOutTopBar() {
        boolean visible = true;
        LinearLayout topBar = (LinearLayout) findCachedView(R.id.top_bar);
        // Only a visible top bar is faded; a hidden or missing one makes the method do nothing.
        if (!(topBar != null && topBar.getVisibility() == View.VISIBLE)) {
            visible = false;
        }
        if (visible) {
            LinearLayout cancelTarget = (LinearLayout) findCachedView(R.id.top_bar);
            if (cancelTarget != null) {
                ViewPropertyAnimator running = cancelTarget.animate();
                if (running != null) {
                    // Cancelling any running animation and resetting alpha to 1 makes every fade
                    // start from full opacity rather than from a half-faded state.
                    running.cancel();
                }
            }
            LinearLayout alphaTarget = (LinearLayout) findCachedView(R.id.top_bar);
            if (alphaTarget != null) {
                alphaTarget.setAlpha(1.0f);
            }
            LinearLayout visibilityTarget = (LinearLayout) findCachedView(R.id.top_bar);
            if (visibilityTarget != null) {
                visibilityTarget.setVisibility(View.VISIBLE);
            }
            LinearLayout fadeTarget = (LinearLayout) findCachedView(R.id.top_bar);
            if (fadeTarget != null) {
                ViewPropertyAnimator animator = fadeTarget.animate();
                if (animator != null) {
                    ViewPropertyAnimator faded = animator.alpha(0.0f);
                    if (faded != null) {
                        ViewPropertyAnimator interpolated = faded.setInterpolator(new DecelerateInterpolator());
                        if (interpolated != null) {
                            // When the fade ends, the bar, now at alpha 0, is passed to
                            // StringUtils.hide, so that call happens only after the animation
                            // finishes.
                            ViewPropertyAnimator withListener = interpolated.setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    Preconditions.checkNotNullParameter(animation, "animation");
                                    LinearLayout layout = (LinearLayout) AttachmentViewerActivity.this.findCachedView(R.id.top_bar);
                                    if (layout != null) {
                                        StringUtils.hide(layout);
                                    }
                                }
                            });
                            if (withListener != null) {
                                withListener.start();
                            }
                        }
                    }
                }
            }
        }
    }

    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        // A hit returns the stored view. A miss calls findViewById and stores only non-null
        // results, so an id absent from the layout is looked up again on every call.
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View found = findViewById(i);
            if (found == null) {
                view = null;
            } else {
                // Entries are never removed, so the cache assumes the content view set in onCreate
                // is not replaced.
                map.put(Integer.valueOf(i), found);
                view = found;
            }
        }
        return view;
    }
}
