// Part of the stand-in for the company's media picker library (com.pelnelio.mediapicker), because
// that library can't be had. The spinning wheel shown while media load.
package com.pelnelio.mediapicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressWheel extends ProgressBar {

    public ProgressWheel(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
