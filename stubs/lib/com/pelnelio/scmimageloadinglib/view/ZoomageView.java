// Stand-in for ZoomageView of the company's image loading library (com.pelnelio.scmimageloadinglib),
// because that library can't be had. It shows the image like SCMImageView, without pinch zoom.
package com.pelnelio.scmimageloadinglib.view;

import android.content.Context;
import android.util.AttributeSet;

public class ZoomageView extends SCMImageView {

    public ZoomageView(Context context) {
        super(context);
    }

    public ZoomageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
