package media;

import java.util.ArrayList;
import java.util.List;

/**
 * The media picker's state: the load status and the media found so far.
 */
public final class MediaState {
    public final MediaStatus status;
    public final List<AttachmentData> media;

    public MediaState(MediaStatus status, List<AttachmentData> media) {
        this.status = status;
        this.media = media != null ? media : new ArrayList<>();
    }
}
