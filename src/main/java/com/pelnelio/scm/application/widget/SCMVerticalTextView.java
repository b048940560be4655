package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/** A text view drawn turned a quarter anticlockwise, reading bottom to top (a chart's axis title). */
public class SCMVerticalTextView extends SCMTextView {

    public SCMVerticalTextView(Context context) {
        super(context);
    }

    public SCMVerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCMVerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measured as a horizontal text, then given the swapped size
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(0, getHeight());
        canvas.rotate(-90);
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }
}
