/*
 * Builds a horizontal banner from a message TextView and a close-mark TextView, and keeps it
 * hidden until setBannerMessage gets a non-empty message. Each such call sets the text, the
 * background and text colours parsed from the message's codes with fallbacks, and a new click
 * handler on the close mark, then shows the banner. A null message, or one with null or empty
 * text, hides it instead.
 */
package com.pelnelio.scm.module.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.click.ClickDispatcher;
import app.model.BannerMessage;

/**
 * The admin banner shown at the top of a screen: the message in its colours, with a close mark.
 * Without a message the banner is gone.
 */
public class BannerView extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;

    private final TextView messageView;
    private final TextView closeView;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        messageView = new TextView(context);
        // A width of 0 with weight 1 lets the message take all the width the close mark leaves.
        addView(messageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        closeView = new TextView(context);
        closeView.setText("\u2715");
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The banner is hidden from the start, so nothing shows before a message is set.
        setVisibility(GONE);
    }

    public void setBannerMessage(BannerMessage message) {
        if (message == null || message.message == null || message.message.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        messageView.setText(message.message);
        // A background code that Color.parseColor rejects gives the fixed fallback colour instead.
        setBackgroundColor(parseColor(message.backgroundColorCode, Color.parseColor("#0077DA")));
        // One text colour serves both the message and the close mark, and it falls back to white.
        int textColor = parseColor(message.textColorCode, Color.WHITE);
        messageView.setTextColor(textColor);
        closeView.setTextColor(textColor);
        // The handler is replaced on each call, so taps on the close mark are dispatched with the
        // current message and this banner.
        closeView.setOnClickListener(new ClickDispatcher(message, this, 11));
        setVisibility(VISIBLE);
    }

    private static int parseColor(String code, int fallback) {
        // Any RuntimeException from Color.parseColor, such as IllegalArgumentException for an
        // unknown code, yields the fallback.
        try {
            return Color.parseColor(code);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
