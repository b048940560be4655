// Stand-in for BetterVideoPlayer (com.github.halilozercan:BetterVideoPlayer), because that library is
// not served by Maven Central. It plays the source in the platform VideoView and shows the title (or
// the source) as a caption above it.
package com.halilibo.bvpkotlin;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Unlike the library's player, which shows its own playback controls, this stub adds none: the
 * video starts only when auto-play is on, and pause() is the only way to stop it.
 */
public class BetterVideoPlayer extends FrameLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final VideoView videoView;
    private final TextView captionView;
    private VideoCallback callback;
    private boolean autoPlay;
    private String title;

    public BetterVideoPlayer(Context context) {
        this(context, null);
    }

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        captionView = new TextView(context);
        addView(captionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        videoView.setOnPreparedListener(mp -> {
            if (callback != null) {
                callback.onPrepared(this);
            }
            if (autoPlay) {
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(mp -> {
            if (callback != null) {
                callback.onCompletion(this);
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (callback != null) {
                callback.onError(this, new Exception("MediaPlayer error " + what + ", " + extra));
            }
            return true;
        });
        if (attrs != null) {
            autoPlay = attrs.getAttributeBooleanValue(APP_NS, "bvp_autoPlay", false);
            title = attrs.getAttributeValue(APP_NS, "bvp_title");
            String source = attrs.getAttributeValue(APP_NS, "bvp_source");
            if (source != null) {
                setSource(Uri.parse(source));
            }
        }
    }

    public void setCallback(VideoCallback callback) {
        this.callback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setSource(Uri source) {
        captionView.setText(title != null ? title : String.valueOf(source));
        videoView.setVideoURI(source);
    }

    public void pause() {
        videoView.pause();
    }
}
