// Part of the stand-in for the company's media picker library (com.pelnelio.mediapicker), because
// that library can't be had. A message bar with one action; the action hides the bar and then runs.
package com.pelnelio.mediapicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SnackBarView extends LinearLayout {
    private final TextView messageView;
    private final TextView actionView;
    private boolean showing;

    public SnackBarView(Context context) {
        this(context, null);
    }

    public SnackBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.rgb(50, 50, 50));
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        addView(messageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        actionView = new TextView(context);
        actionView.setTextColor(Color.rgb(100, 181, 246));
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void show(CharSequence message, CharSequence action, View.OnClickListener listener) {
        messageView.setText(message);
        actionView.setText(action);
        actionView.setOnClickListener(v -> {
            showing = false;
            setVisibility(GONE);
            listener.onClick(v);
        });
        setVisibility(VISIBLE);
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
