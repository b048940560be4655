// Part of the stand-in for the company's media picker library (com.pelnelio.mediapicker), because
// that library can't be had. What to pick (a MIME type such as "image/*" or "video/*") and whether Done
// shows before anything is picked.
package com.pelnelio.mediapicker;

import java.io.Serializable;

public class MediaPickerConfig implements Serializable {
    public String mimeType = "image/*";
    public boolean alwaysShowDone;
}
