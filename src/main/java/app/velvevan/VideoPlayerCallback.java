package app.velvevan;

import android.widget.Toast;

import com.halilibo.bvpkotlin.BetterVideoPlayer;
import com.halilibo.bvpkotlin.VideoCallback;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;

/**
 * The attachment viewer's video player events: once the video is ready the top bar fades out; a
 * video that cannot be played is reported and the viewer closes.
 */
public final class VideoPlayerCallback implements VideoCallback {

    public final AttachmentViewerActivity activity;

    public VideoPlayerCallback(AttachmentViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(BetterVideoPlayer player) {
        activity.fadeOutTopBar();
    }

    @Override
    public void onError(BetterVideoPlayer player, Exception e) {
        Toast.makeText(activity, e != null && e.getMessage() != null ? e.getMessage() : "", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
