// Part of the stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), because that library
// is not served by Maven Central. Common state of the chart's parts: shown or not, and the look of their text.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = Color.BLACK;
    protected float textSizeDp = 10f;
    protected Typeface typeface;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    /** Text size in dp. */
    public float getTextSize() {
        return textSizeDp;
    }

    public void setTextSize(float sizeDp) {
        this.textSizeDp = sizeDp;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
