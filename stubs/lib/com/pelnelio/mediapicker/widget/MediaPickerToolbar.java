// Part of the stand-in for the company's media picker library (com.pelnelio.mediapicker), because
// that library can't be had. The picker's top bar: a title and the Done action.
package com.pelnelio.mediapicker.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MediaPickerToolbar extends LinearLayout {
    public final TextView titleText;
    public final TextView doneText;

    public MediaPickerToolbar(Context context) {
        this(context, null);
    }

    public MediaPickerToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        titleText = new TextView(context);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        doneText = new TextView(context);
        doneText.setText("Done");
        doneText.setTypeface(Typeface.DEFAULT_BOLD);
        addView(doneText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
