/*
 * A touch-driven dial. setMax, setRange and the text setters store values and redraw. setProgress
 * is the single path that changes the progress: it clamps the value, notifies the listener only on
 * a real change, and redraws. Touch and animation both go through it, and onDraw turns progress
 * and max into arc sweep and text.
 */
package com.pelnelio.scm.application.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A dial: a 270° arc filled up to the progress (the setpoint), the value and its unit in the
 * middle, and three texts under it (min, centre, max). Dragging along the arc changes the
 * progress within the allowed range; the listener is told each change.
 */
public class SCMArcView extends View {
    public interface OnProgressChangeListener {
        void onProgressChanged(int progress);
    }

    /**
     * Angles are in degrees, clockwise from three o'clock. The arc starts at lower left (135°) and
     * spans 270°, leaving a 90° gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private OnProgressChangeListener listener;
    /**
     * max sets the scale of the arc; rangeMin and rangeMax limit which values setProgress accepts
     * within it.
     */
    private int max = 100;
    private int rangeMin = 0;
    private int rangeMax = 100;
    private int progress;
    private String unitText;
    private String bottomLeftText;
    private String bottomRightText;
    private String bottomCenterText;

    public SCMArcView(Context context) {
        this(context, null);
    }

    public SCMArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(24f);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(24f);
        progressPaint.setColor(Color.rgb(0, 119, 218));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    public void setMax(int max) {
        // Kept at least 1 so the divisions by max in onDraw and onTouchEvent never divide by zero.
        // rangeMax is trimmed so it never lies beyond the scale.
        this.max = Math.max(1, max);
        rangeMax = Math.min(rangeMax, this.max);
        invalidate();
    }

    /** The values the dial may be set to. */
    public void setRange(int min, int max) {
        // The bounds are ordered, so setRange(60, 50) gives 50 to 60. The current progress is not
        // re-clamped until the next setProgress call.
        rangeMin = Math.min(min, max);
        rangeMax = Math.max(min, max);
        invalidate();
    }

    public void setProgress(int value) {
        // For example, with range 50 to 90 and max 100, a value of 20 becomes 50 and a value of 95
        // becomes 90.
        int clamped = Math.max(rangeMin, Math.min(Math.min(rangeMax, max), value));
        if (clamped != progress) {
            progress = clamped;
            if (listener != null) {
                listener.onProgressChanged(progress);
            }
        }
        // Redraws even when the value is unchanged.
        invalidate();
    }

    public void setProgressWithAnimation(int value) {
        ValueAnimator animator = ValueAnimator.ofInt(progress, value);
        animator.setDuration(500);
        // Each frame goes through setProgress, so frames are clamped to the range and the listener
        // hears each distinct step.
        animator.addUpdateListener(animation -> setProgress((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    public void setUnitText(String unitText) {
        this.unitText = unitText;
        invalidate();
    }

    public void setBottomLeftText(String text) {
        bottomLeftText = text;
        invalidate();
    }

    public void setBottomRightText(String text) {
        bottomRightText = text;
        invalidate();
    }

    public void setBottomCenterText(String text) {
        bottomCenterText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float inset = trackPaint.getStrokeWidth();
        // A square of the shorter side, centred horizontally and aligned to the top. It is inset
        // by the full stroke width so the 24-pixel stroke, centred on the path, is not clipped at
        // the edges.
        arc.set((getWidth() - size) / 2f + inset, inset, (getWidth() + size) / 2f - inset, size - inset);
        canvas.drawArc(arc, START_ANGLE, SWEEP, false, trackPaint);
        // The sweep is the progress share of 270°; for example, progress 50 of max 100 draws 135°.
        canvas.drawArc(arc, START_ANGLE, SWEEP * progress / max, false, progressPaint);
        textPaint.setTextSize(size / 5f);
        // The value text is sized to a fifth of the dial and sits just below its centre.
        canvas.drawText(progress + (unitText != null ? unitText : ""), arc.centerX(), arc.centerY() + size / 15f, textPaint);
        textPaint.setTextSize(size / 14f);
        if (bottomLeftText != null) {
            canvas.drawText(bottomLeftText, arc.left + size / 6f, arc.bottom, textPaint);
        }
        if (bottomRightText != null) {
            canvas.drawText(bottomRightText, arc.right - size / 6f, arc.bottom, textPaint);
        }
        if (bottomCenterText != null) {
            canvas.drawText(bottomCenterText, arc.centerX(), arc.centerY() + size / 4f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // atan2 on screen coordinates, where y grows downward, gives a clockwise angle from
            // three o'clock, the same convention drawArc uses.
            double angle = Math.toDegrees(Math.atan2(event.getY() - arc.centerY(), event.getX() - arc.centerX()));
            // The offset from the arc start, wrapped into 0 to 360. For example, a touch straight
            // above the centre (-90°) gives 135, which maps to 50 of 100; a touch to the right
            // (0°) gives 225, which maps to 83.
            double fromStart = (angle - START_ANGLE + 360) % 360;
            // Offsets above 270 fall in the bottom gap, for example 315 straight below the centre,
            // and leave the progress unchanged.
            if (fromStart <= SWEEP) {
                setProgress((int) Math.round(max * fromStart / SWEEP));
            }
            // Down and move events are consumed even in the gap, so the view keeps receiving the
            // rest of the gesture.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
